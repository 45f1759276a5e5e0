package app.network3

import okhttp3.OkHttpClient
import java.io.File

/** Where a [FileDownloader] saves its file and the client it downloads with. */
class DownloadConfig(val httpClient: OkHttpClient, val directory: File)
