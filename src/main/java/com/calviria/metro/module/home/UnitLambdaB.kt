/*
 * A no-argument function object whose invoke does nothing and returns Unit.
 */
package com.calviria.metro.module.home

// 实现 Function0<Unit>
object UnitLambdaB : Function0<Unit> {
    override fun invoke(): Unit {
    }
}
