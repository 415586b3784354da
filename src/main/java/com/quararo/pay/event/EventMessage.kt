/*
 * Pairs an integer event type with a payload, covariant in T.
 */
package com.quararo.pay.event

data class EventMessage<out T>(@EventType val type: Int, val item: T)
