package com.draneria.mvp.rv_adapter.mode

/**
 * How a YLBindingAdapter checks its rows: Single keeps at most one row checked.
 */
sealed class SelectSealed {
    object Single : SelectSealed()
    object Multiple : SelectSealed()
}
