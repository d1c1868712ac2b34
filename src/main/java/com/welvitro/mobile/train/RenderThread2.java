/*
 * Runs a frame loop for a GameScreen while its alive flag is set. Each pass, under TFile's lock,
 * it starts the repaint task, updates the hint bar, repaints, and replays queued touches as press,
 * brush or cursor calls. It then hands the repaint task to App.display.callSerially.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class RenderThread2 extends Thread
   {
    private final GameScreen canvas;

    private long lastFrame = 0;
    private long lastPaint = 0;

    RenderThread2(GameScreen canvas)
       {
        this.canvas = canvas;

        lastFrame = 0;
        lastPaint = 0;
       }

    public void run()
       {
        while (canvas.alive)
           {
            try
               {
                TFile.lock();
                canvas.repaintTask.start();
                // One try covers the whole pass, so an exception from any command drops the rest
                // of that batch; the exception is logged and the loop goes on.
                try
                   {
                    canvas.hintBar.update();

                    canvas.repaint();

                    // Touches are drained and ordered on each pass; kinds other than 0, 1 and 2
                    // are ignored.
                    DrawCommand[] commands = canvas.orderTouches(canvas.drainTouches(), 10);

                    for (int j = 0; j < commands.length; ++j)
                       {
                        if (commands[j].kind == 0)
                           {
                            canvas.onPressed(commands[j].id, commands[j].pos[0], commands[j].pos[1]);
                           }
                        else
                            if (commands[j].kind == 1)
                               {
                                canvas.paintBrush(commands[j].id, commands[j].pos[0], commands[j].pos[1], 0, 0);
                               }
                            else
                                if (commands[j].kind == 2)
                                   {
                                    canvas.trackCursor(commands[j].id, commands[j].pos[0], commands[j].pos[1]);
                                   }
                       }
                   }
                catch (Exception ex)
                   {
                    canvas.logDebug("NST " + ex);
                    ex.printStackTrace();
                   }
                App.display.callSerially(canvas.repaintTask);
               }
            finally
               {
                // Unlocking in finally releases the lock even when callSerially, or anything
                // outside the inner catch, throws.
                TFile.unlock();
               }
           }
       }
   }
