// Stand-in for the consent service (UMP): a step the form view runs on its handler. Code 0 marks
// the manager's form as on screen.
package consentsdk;

public final class ConsentTask implements Runnable {
    public final ConsentManager manager;
    public final int code;

    public ConsentTask(ConsentManager manager, int code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            manager.formShowing = true;
        }
    }
}
