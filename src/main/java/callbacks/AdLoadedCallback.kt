package callbacks

/** What a banner's load callback (the novel AdLoadCallback, kinds 3 and up) calls once the ad is in. */
typealias AdLoadedCallback = () -> Unit
