package com.draneria.mvp.rv_adapter.mode

/**
 * A row model whose checked state the adapter keeps.
 */
interface ICheckedEntity {
    var isSelected: Boolean
}
