/*
 * Animates the AQI ball on a background thread. Every 60 ms, while the view's isRunning flag
 * holds, it turns the ball 5 degrees. Once a start is pending and data is ready, it also steps
 * currentAqi toward targetAqi by aqiStep and picks a level, an RGB colour and a style for the
 * value reached. It sends each intermediate value to the view's handler as message 101 and the
 * finish as message 102. All animation state is held in fields of the shared AqiBallView, which
 * this thread reads and writes directly.
 */
package unnamed;

import android.graphics.Color;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.view.AqiBallView;

public class AqiBallAnimThread extends Thread {
    final AqiBallView view;

    public AqiBallAnimThread(AqiBallView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        while(this.view.isRunning) {
            this.view.rotateAngle = this.view.rotateAngle + 5.0F;
            // The angle resets only when it lands exactly on 360, which needs it to start on a
            // multiple of 5; for example 355 + 5 becomes 360 and is set back to 0.
            if((double)this.view.rotateAngle == 360.0D) {
                this.view.rotateAngle = 0.0F;
            }

            // State 2 is the stepping phase and state 3 marks that the target was reached; the
            // start waits until both flags are set, and startPending is cleared so the switch
            // happens once per start.
            if(this.view.startPending && this.view.dataReady) {
                this.view.startPending = false;
                this.view.animState = 2;
            }

            if(this.view.animState == 2) {
                // Taken before this tick's step, so progressAlpha below reflects the distance left
                // at the start of the tick.
                int remaining = this.view.currentAqi - this.view.targetAqi;
                // The sign of aqiStep picks the direction: a positive step counts down, while a
                // negative step, being subtracted, counts up. Either branch clamps an overshoot to
                // the target, and only a later tick that finds the value already at the target
                // enters state 3. Example: current 120, target 100, step 15 gives 105, then 100
                // (clamped), then state 3 on the next tick.
                if(this.view.aqiStep > 0) {
                    if(this.view.currentAqi > this.view.targetAqi) {
                        this.view.currentAqi = this.view.currentAqi - this.view.aqiStep;
                        if(this.view.currentAqi < this.view.targetAqi) {
                            this.view.currentAqi = this.view.targetAqi;
                        }
                    } else {
                        this.view.currentAqi = this.view.targetAqi;
                        this.view.animState = 3;
                    }
                } else if(this.view.currentAqi < this.view.targetAqi) {
                    this.view.currentAqi = this.view.currentAqi - this.view.aqiStep;
                    if(this.view.currentAqi > this.view.targetAqi) {
                        this.view.currentAqi = this.view.targetAqi;
                    }
                } else {
                    this.view.currentAqi = this.view.targetAqi;
                    this.view.animState = 3;
                }

                // interpolate the ball colour within the current level band
                if(this.view.currentAqi > 300) {
                    // Above 200 the colour fields are left as the previous band set them; both top
                    // bands share levelStyles[3].
                    this.view.aqiLevel = 6;
                    this.view.levelStyle = this.view.levelStyles[3];
                } else if(this.view.currentAqi > 200) {
                    this.view.aqiLevel = 5;
                    this.view.levelStyle = this.view.levelStyles[3];
                } else if(this.view.currentAqi > 150) {
                    this.view.aqiLevel = 4;
                    // Linear blend across the 150 to 200 band; for AQI 175 the offset is 25,
                    // giving red 242 - 12 = 230, green 121 - 48.5 = 72 after truncation, blue 49 -
                    // 12.5 = 36.
                    float offset = this.view.currentAqi - 150.0F;
                    this.view.colorRed = (int)(242.0F - 24.0F * offset / 50.0F);
                    this.view.colorGreen = (int)(121.0F - 97.0F * offset / 50.0F);
                    this.view.colorBlue = (int)(49.0F - 25.0F * offset / 50.0F);
                    this.view.levelStyle = this.view.levelStyles[2];
                } else if(this.view.currentAqi > 100) {
                    this.view.aqiLevel = 3;
                    float offset = this.view.currentAqi - 100.0F;
                    // At AQI 150 this band ends at red 255, green 121, and the band above starts
                    // near 242, 121, 49.
                    this.view.colorRed = (int)(130.0F + 125.0F * offset / 50.0F);
                    this.view.colorGreen = (int)(191.0F - 70.0F * offset / 50.0F);
                    this.view.colorBlue = 47;
                    this.view.levelStyle = this.view.levelStyles[1];
                } else if(this.view.currentAqi > 50) {
                    this.view.aqiLevel = 2;
                    float offset = this.view.currentAqi - 50.0F;
                    // The band ends at 130, 191, 46 at AQI 100, which matches where the next band
                    // starts, and at offset 0 it equals the fixed colour used for 50 and below.
                    this.view.colorRed = (int)(68.0F + 62.0F * offset / 50.0F);
                    this.view.colorGreen = (int)(179.0F + 12.0F * offset / 50.0F);
                    this.view.colorBlue = (int)(58.0F - 12.0F * offset / 50.0F);
                    this.view.levelStyle = this.view.levelStyles[0];
                } else {
                    this.view.levelStyle = this.view.levelStyles[0];
                    this.view.aqiLevel = 1;
                    this.view.colorRed = 68;
                    this.view.colorGreen = 179;
                    this.view.colorBlue = 58;
                }

                // The final tick resets the progress alpha and sends only the completion message
                // 102, with no colour payload.
                if(this.view.animState == 3) {
                    this.view.progressAlpha = 0;
                    this.view.handler.sendEmptyMessage(102);
                } else {
                    if(this.view.totalDelta != 0) {
                        // Scales the remaining distance to 0..255 against totalDelta; 50 left of
                        // 100 gives 12750 / 100 = 127.5, truncated to 127. The check avoids
                        // dividing by zero.
                        this.view.progressAlpha = (int)((float)(remaining * 255) / (1.0F * (float)this.view.totalDelta));
                    }

                    if(this.view.handler != null) {
                        Message message = this.view.handler.obtainMessage(101);
                        message.arg1 = this.view.currentAqi;
                        message.arg2 = Color.rgb(this.view.colorRed, this.view.colorGreen, this.view.colorBlue);
                        message.obj = Integer.valueOf(this.view.aqiLevel);
                        this.view.handler.sendMessage(message);
                    }
                }
            }

            // Redraws every tick, even outside state 2, so the rotation keeps moving while no AQI
            // change is animating.
            this.view.postInvalidate();

            try {
                Thread.sleep(60L);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop keeps running until isRunning turns false.
                e.printStackTrace();
            }
        }

        // One last redraw after the loop ends, so the view shows its state once the animation has
        // stopped.
        this.view.postInvalidate();
    }
}
