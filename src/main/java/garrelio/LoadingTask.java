package garrelio;

import java.util.TimerTask;

/**
 * Timer task that repaints the loading canvas on each run.
 */
final class LoadingTask extends TimerTask {
    /**
     * The canvas to repaint.
     */
    private LoadingCanvas canvas;

    /**
     * @param canvas the canvas to repaint
     */
    public LoadingTask(final LoadingCanvas canvas) {
        this.canvas = canvas;
    }


    /**
     * Run the task.
     */
    public final void run() {
        canvas.mypaint();
    }
}
