package com.zq.zqbao.data.remote.websocket

/** Same listener as SocketHelper.MessageListener. */
typealias WsMessageListener = SocketHelper.MessageListener
