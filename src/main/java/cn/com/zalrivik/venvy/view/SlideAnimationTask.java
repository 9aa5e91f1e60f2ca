/*
 * Steps a WaveLineImageView's progress on the calling thread, sends message 1 to its handler after
 * each step, and calls finishSlide at the end.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Message;

import cn.com.zalrivik.venvy.constant.AnchorSide;

public final class SlideAnimationTask implements Runnable {
    final WaveLineImageView slider;

    public SlideAnimationTask(WaveLineImageView slider) {
        this.slider = slider;
    }

    @Override
    public final void run() {
        // RIGHT climbs to 100 and LEFT falls to -20, in steps of 0.1 with about 1 ms of sleep
        // each, so going from 0 to 100 takes 1000 steps; any other side goes straight to
        // finishSlide.
        if (this.slider.side == AnchorSide.RIGHT) {
            while (this.slider.progress < 100.0f) {
                try {
                    // Sleeping blocks this thread, so run belongs on a worker thread; an interrupt
                    // is printed and the loop continues.
                    Thread.sleep(1L);
                    this.slider.progress = (float) (((double) this.slider.progress) + 0.1d);
                    Message msg = new Message();
                    msg.what = 1;
                    this.slider.handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (this.slider.side == AnchorSide.LEFT) {
            while (this.slider.progress > -20.0f) {
                try {
                    Thread.sleep(1L);
                    this.slider.progress = (float) (((double) this.slider.progress) - 0.1d);
                    Message msg = new Message();
                    msg.what = 1;
                    this.slider.handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        this.slider.finishSlide();
    }
}
