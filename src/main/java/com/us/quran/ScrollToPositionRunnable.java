/*
 * Posted by MusicEndReceiver to move ayahList to the playing ayah. It takes focus in touch mode
 * first, then selects the given position.
 */
package com.us.quran;

class ScrollToPositionRunnable implements Runnable {

    final MusicEndReceiver receiver;
    final int position;

    ScrollToPositionRunnable(MusicEndReceiver receiver, int position){
        this.receiver = receiver;
        this.position = position;
    }

    @Override
    public void run() {
        receiver.activity.ayahList.requestFocusFromTouch();
        receiver.activity.ayahList.setSelection(position);
    }
}
