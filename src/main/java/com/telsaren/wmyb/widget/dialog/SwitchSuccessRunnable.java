/*
 * Runs after a successful live-room switch: shows a success toast, notifies the owner's
 * OnSelectedRoom callback, then closes the owner's loading popup and the owner dialog.
 */
package com.telsaren.wmyb.widget.dialog;

import com.telsaren.wmyb.R;

import com.blankj.utilcode.util.ToastUtils;

public class SwitchSuccessRunnable implements Runnable {
    private final ChangeLiveRoomDialog owner;

    public SwitchSuccessRunnable(ChangeLiveRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showLong(R.string.live_room_change_succes_tip);
        owner.onSelectedRoom.onChangeRoomSucess();
        owner.loadingPopup.dismiss();
        owner.dismiss();
    }
}
