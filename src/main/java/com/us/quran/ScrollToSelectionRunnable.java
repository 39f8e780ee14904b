package com.us.quran;

/**
 * Runs after layout to move the verse list to the pending ayah.
 */
class ScrollToSelectionRunnable implements Runnable {
    final LoadVersesTask task;
    /**
     * Runnable class for scrolling the list of verses
     * @param loadVersesTask : An Object of LoadVersesTask class.
     */
    ScrollToSelectionRunnable(LoadVersesTask loadVersesTask) {
        task = loadVersesTask;
    }
    /**
     * Scrolls to the selection.
     */
    @Override
    public void run() {
        task.activity.ayahList.requestFocusFromTouch();
        // pendingAyah is 1-based; the list position is 0-based.
        task.activity.ayahList.setSelection(task.activity.pendingAyah - 1);
        // -1 marks no pending jump, so later progress updates do not scroll again.
        task.activity.pendingAyah = -1;
    }
}
