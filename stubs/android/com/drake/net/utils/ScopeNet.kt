package com.drake.net.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Stand-in for com.drake:net's scopeNetLife (not served here): runs block on the main thread,
 * cancelled when the owner is destroyed; a failure goes to the handler given by catch.
 */
class NetCoroutineScope(owner: LifecycleOwner) : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main
    private var onCatch: (Throwable) -> Unit = {}

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
    }

    internal fun start(block: suspend CoroutineScope.() -> Unit) = apply {
        launch(CoroutineExceptionHandler { _, e -> onCatch(e) }) { block() }
    }

    fun catch(block: (Throwable) -> Unit) = apply { onCatch = block }
}

fun LifecycleOwner.scopeNetLife(block: suspend CoroutineScope.() -> Unit) =
    NetCoroutineScope(this).start(block)
