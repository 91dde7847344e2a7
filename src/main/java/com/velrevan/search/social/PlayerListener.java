package com.velrevan.search.social;

import com.google.android.exoplayer2.m0.f;
import com.google.android.exoplayer2.o0.k_2;
import com.google.android.exoplayer2.s0.g;

/**
 * Joins several player listener interfaces, so one object implements all of them.
 */
public interface PlayerListener extends com.google.android.exoplayer2.x.b, g, k_2, f {
}
