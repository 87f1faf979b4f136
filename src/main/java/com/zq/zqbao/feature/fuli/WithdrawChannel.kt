package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.CashWithdrawPaymentMethod

/** A withdraw page's payment method under the page code's name (selected by its [CashWithdrawPaymentMethod.id]). */
typealias WithdrawChannel = CashWithdrawPaymentMethod
