/*
 * Host contract for coach marks. It supplies the activity, the menu icon view and the filter icon
 * value, and stores the menu and filter ShowcaseView instances.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview;

import android.app.Activity;
import android.view.View;

public interface ICoachMarksPresenter {

    View getMenuIcon();

    Integer getFilterIcon();

    ShowcaseView getMenuCoachMarks();

    ShowcaseView getFilterCoachMarks();

    void setMenuCoachMarks(ShowcaseView showcaseView);

    void setFilterCoachMarks(ShowcaseView showcaseView);

    Activity getCoachMarksPresenterActivity();

}
