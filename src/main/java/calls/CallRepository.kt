package calls

import com.melvelor.network.RxNetworkHelper

/** The call service's access to the API; the call's own calls go through [com.melvelor.call.CallApi]. */
class CallRepository(private val networkHelper: RxNetworkHelper)
