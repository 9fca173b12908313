/*
 * Carries a task state plus a MemberActivity list that callers attach with setItems after
 * construction. The list reference is stored as given and stays null until set.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import java.util.List;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

import unnamed.MemberActivity;

public class AddMemberActivityNotification extends TaskNotification {

    private List<MemberActivity> mItems;

    public AddMemberActivityNotification(TaskState taskState) {
        super(taskState);
    }

    public void setItems(List<MemberActivity> items) {
        mItems = items;
    }

    public List<MemberActivity> getItems() {
        return mItems;
    }
}
