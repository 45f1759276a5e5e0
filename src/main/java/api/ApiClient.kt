package api

import okhttp3.OkHttpClient

/** Holds one configured OkHttp client; each API request names the holder it is sent through. */
class ApiClient(val client: OkHttpClient)
