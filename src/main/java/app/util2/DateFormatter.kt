/*
 * Formats dates through one shared java.text.DateFormat, holding its lock for each call.
 */
package app.util2

import java.text.DateFormat
import java.util.Date

class DateFormatter(private val mFormat: DateFormat){
    fun formatDate(date:Date):String{
        synchronized(mFormat){          //DateFormat 不是线程安全的，需加锁
            return mFormat.format(date)
        }
    }
}
