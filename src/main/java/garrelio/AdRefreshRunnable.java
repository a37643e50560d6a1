/*
 * Runs on its own thread and asks the canvas to load ads every 15 seconds. The loop ends when the
 * sleep is interrupted.
 */
package garrelio;

final class AdRefreshRunnable implements Runnable {

    private final MainCanvas canvas;

    AdRefreshRunnable(MainCanvas canvas) {

        this.canvas = canvas;
    }
    @Override
    public final void run() {
        while (true) {
            try {
                Thread.sleep(15000);
                canvas.loadAds();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                break;
            }
        }
    }
}
