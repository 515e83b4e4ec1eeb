package app.practice.clicks;

public final class ResumeRunnable implements Runnable {
    public final PracticeFragment owner;

    @Override
    public final void run() {
        // Skipped while the owner is paused, so no question advances in the background.
        if (!owner.isPaused) {
            owner.animateLayout();
            owner.loadNextQuestion();
        }
    }

    public ResumeRunnable(PracticeFragment owner) {
        this.owner = owner;
    }

}
