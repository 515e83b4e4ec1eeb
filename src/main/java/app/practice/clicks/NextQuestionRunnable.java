/*
 * When run, animates the owner's layout and then loads its next question, doing nothing while the
 * owner's isPaused flag is set.
 */
package app.practice.clicks;

public final class NextQuestionRunnable implements Runnable {
    public final PracticeFragment owner;

    @Override
    public final void run() {
        if (!owner.isPaused) {
            owner.animateLayout();
            owner.loadNextQuestion();
        }
    }

    public NextQuestionRunnable(PracticeFragment owner) {
        this.owner = owner;
    }

}
