package com.zq.zqbao.feature.fuli

/** The withdraw page's two payment channels, as its method buttons (ClickCallbacks 4 and 5) hand them on. */
enum class PaymentChannel { Wechat, Alipay }
