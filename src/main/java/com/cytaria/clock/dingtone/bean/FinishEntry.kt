package com.cytaria.clock.dingtone.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the result screen's list (FinishAdapter): type 2 is a recommendation card for
 * [itemId] (1 deep clean, 2 cooling, 3 speed-up, 4 battery), type 1 an ad row for [aPositionEnum].
 */
class FinishEntry(override val itemType: Int) : MultiItemEntity {
    var itemId: Int? = null
    var aPositionEnum: String? = null
}
