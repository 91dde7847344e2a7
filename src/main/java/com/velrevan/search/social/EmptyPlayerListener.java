package com.velrevan.search.social;

import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.m0.a;
import com.google.android.exoplayer2.n0.s_2;
import com.google.android.exoplayer2.o0.b;
import com.google.android.exoplayer2.p0.g;
import com.google.android.exoplayer2.v_2;

import java.util.List;

/**
 * Implements every PlayerListener callback as a no-op, so a subclass can override only the
 * callbacks it needs.
 */
public class EmptyPlayerListener implements PlayerListener {
    @Override
    public void x(int reason) {

    }

    @Override
    public void u(boolean playWhenReady, int state) {

    }

    @Override
    public void g(int repeatMode) {

    }

    @Override
    public void y(f0 timeline, Object manifest, int reason) {

    }

    @Override
    public void i(h_2 playbackParameters) {

    }

    @Override
    public void s(boolean shuffleModeEnabled) {

    }

    @Override
    public void f(boolean loading) {

    }

    @Override
    public void d(v_2 error) {

    }

    @Override
    public void h() {

    }

    @Override
    public void n() {

    }

    @Override
    public void G(s_2 trackGroups, g trackSelections) {

    }

    @Override
    public void c(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void t(a metadata) {

    }

    @Override
    public void v(List<b> cues) {

    }
}
