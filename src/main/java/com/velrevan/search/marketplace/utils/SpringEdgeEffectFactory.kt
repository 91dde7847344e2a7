/*
 * Gives RecyclerView overscroll a springy horizontal bounce instead of the default glow. The
 * factory hands each edge a SpringEdge, which shifts the whole list sideways while the user pulls
 * past an edge. On release or fling, a spring brings translationX back to 0. Each edge keeps at
 * most one SpringAnimation alive, since every new pull or fling cancels the previous one.
 */
package com.velrevan.search.marketplace.utils

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

class SpringEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {

    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return SpringEdge(direction, recyclerView, recyclerView.context)
    }

    class SpringEdge(
        private val direction: Int,
        private val recyclerView: RecyclerView,
        context: Context
    ) : EdgeEffect(context) {

        private var springAnimation: SpringAnimation? = null

        private fun createSpringAnimation(): SpringAnimation {
            return SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_X)
                .setSpring(
                    SpringForce()
                        .setFinalPosition(0f)
                        .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                        .setStiffness(SpringForce.STIFFNESS_LOW)
                )
        }

        private fun applyPull(deltaDistance: Float) {
            // The list moves by a tenth of the pulled fraction of its width. For example, width
            // 1000 and deltaDistance 0.05 give 50, so translationX shifts by 5 px, negated at the
            // right edge so the list moves away from it.
            val delta = deltaDistance * recyclerView.width * (if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT) -1 else 1)
            recyclerView.translationX = recyclerView.translationX + delta * 0.1f
            springAnimation?.cancel()
        }

        /**
         * The edge reports finished whenever no spring is running, including before any pull has
         * happened.
         */
        override fun isFinished(): Boolean = springAnimation?.isRunning != true

        override fun onAbsorb(velocity: Int) {
            super.onAbsorb(velocity)
            val direction = if (this.direction == RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT) -1 else 1
            val translationVelocity = direction * velocity * 0.1f
            springAnimation?.cancel()
            springAnimation = createSpringAnimation()
                .setStartVelocity(translationVelocity)
                .also { it.start() }
        }

        override fun onPull(deltaDistance: Float) {
            super.onPull(deltaDistance)
            applyPull(deltaDistance)
        }

        override fun onRelease() {
            super.onRelease()
            if (recyclerView.translationX != 0f) {
                springAnimation?.cancel()
                springAnimation = createSpringAnimation().also { it.start() }
            }
        }

        override fun onPull(deltaDistance: Float, displacement: Float) {
            super.onPull(deltaDistance, displacement)
            applyPull(deltaDistance)
        }

        /**
         * Returning false without calling super draws no glow and requests no extra frame; the
         * spring drives its own frames.
         */
        override fun draw(canvas: Canvas?): Boolean = false
    }
}
