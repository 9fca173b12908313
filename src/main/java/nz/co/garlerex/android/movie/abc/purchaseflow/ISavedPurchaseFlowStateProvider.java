/*
 * Supplies a Parcelable snapshot of a purchase flow, made of its flow type and the path of states
 * it has taken. The snapshot writes the flow type as a Serializable and the path as a list. Its
 * Parcel constructor, reached through CREATOR, reads both back in the same order.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

public interface ISavedPurchaseFlowStateProvider {
    SavedPurchaseFlowState getSavedPurchaseFlowState();

    class SavedPurchaseFlowState implements Parcelable {

        /**
         * Android's Parcel machinery looks up this static field to rebuild instances of this
         * class.
         */
        public static final Creator<SavedPurchaseFlowState> CREATOR = new Creator<SavedPurchaseFlowState>() {

            @Override
            public SavedPurchaseFlowState createFromParcel(Parcel source) {
                return new SavedPurchaseFlowState(source);
            }

            @Override
            public SavedPurchaseFlowState[] newArray(int size) {
                return new SavedPurchaseFlowState[size];
            }
        };

        private StateMachineFlowType stateMachineFlowType;
        private LinkedList<State> savedPath;

        public StateMachineFlowType getStateMachineFlowType() {
            return stateMachineFlowType;
        }

        public LinkedList<State> getSavedPath() {
            return savedPath;
        }

        public SavedPurchaseFlowState(StateMachineFlowType stateMachineFlowType, LinkedList<State> savedPath) {

            this.stateMachineFlowType = stateMachineFlowType;
            this.savedPath = savedPath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the reading constructor: flow type first, then path.
            dest.writeSerializable(this.stateMachineFlowType);
            dest.writeList(this.savedPath);
        }

        public SavedPurchaseFlowState(Parcel in) {
            this.stateMachineFlowType = (StateMachineFlowType) in.readSerializable();
            // The path is rebuilt as a new LinkedList, and readList fills it using a null class
            // loader for its elements.
            this.savedPath = new LinkedList<>();
            in.readList(this.savedPath, null);
        }
    }
}
