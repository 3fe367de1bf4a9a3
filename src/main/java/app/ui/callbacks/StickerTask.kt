/*
 * Runs network work off the main thread for a sticker details screen or an ad host, picking the
 * job by mode. Mode 1 fetches the tray image first; its onPostExecute stores the pack with Hawk
 * and queues one mode-0 task per sticker, each saving one sticker file. Both download modes share
 * the activity's downloadedCount, which drives the progress bar and, once it reaches the sticker
 * count plus one for the tray, shows the completed view and may fire the add-pack intent. Any
 * exception becomes the result string and ends the run through downloadFailed. The other mode
 * waits briefly for ad info, builds a query URL and loads it in the host's WebView.
 */
package app.ui.callbacks

import ads.QueryParams
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import com.DraveLio.memesmexicanos.R
import com.DraveLio.memesmexicanos.Sticker
import com.DraveLio.memesmexicanos.StickerPack
import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.internal.ads.zzauy
import com.google.android.gms.internal.ads.zzauz
import com.google.android.gms.internal.ads.zzbdu
import com.orhanobut.hawk.Hawk
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList
import java.util.Timer
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Background task whose job depends on [mode]: 0 downloads one sticker,
 * 1 downloads the tray image and then starts the sticker downloads,
 * any other value builds the ad query URL for a [zzu] target.
 */
class StickerTask(
  @JvmField val target: Any,
  @JvmField val mode: Int
  ): AsyncTask<Any, String, String>() {

  override fun onPreExecute() {
      super.onPreExecute()
  }

  /**
   * The download modes return null on success and the exception text on failure, while the ad mode
   * returns the URL string that onPostExecute loads.
   */
  override fun doInBackground(vararg params: Any?): String? {
    when (mode) {
      0 -> {
        val activity = target as StickerDetailsActivity
        try{
          Log.d("adapter", "onClick: ${activity.stickerPack!!.stickers.size}")
          Log.d("adapter", "URLTRAY: ${activity.stickerPack!!.trayImageUrl}")
          // params[0] is the sticker index as a string; a null or bad value throws
          // NumberFormatException, which the catch returns as a failure.
          val sticker: Sticker = activity.stickerPack!!.stickers[Integer.parseInt(params[0] as String? ?: "")]
          System.out.println("Downloading${sticker.imageFileName}")
          val url = URL(sticker.imageFileUrl)
          Log.i("is animated", activity.packInfo.animated!!)
          // The flag is compared with the text "true": animated packs copy the raw bytes to
          // storage, others are decoded, passed through formatStickerBitmap and saved as a bitmap.
          if (activity.stickerPack!!.animatedStickerPack!! == "true"){
            val connection:URLConnection = url.openConnection()
            connection.connect()
            // The stream is read through an 8192-byte buffer, and use closes it even when saving
            // throws.
            val inputstream:InputStream = BufferedInputStream(connection.getInputStream(),8192)
            inputstream.use { StickerDetailsActivity.saveAnimatedSticker(it,sticker.imageFileName,activity.stickerPack!!.identifier) }
            Log.e("PACKSTICKER",sticker.imageFileName)
            Log.e("PACKSTICKER",sticker.imageFileUrl)
            // Each saved sticker adds one, so with the tray's one a pack of 3 stickers ends at 4;
            // the percent is integer-divided, so 2 of 3 counted gives 2*100/3 = 66.
            activity.downloadedCount++
            publishProgress(""+ activity.downloadedCount*100/activity.stickerPack!!.stickers.size)
          }
          else{

          val connection:URLConnection = url.openConnection()
          connection.connect()
          val stream:InputStream = BufferedInputStream(connection.getInputStream(),8192)
          // The stream is closed right after decoding, before the bitmap is reformatted and
          // written.
          var bitmap = stream.use { BitmapFactory.decodeStream(it) }
          bitmap = StickerDetailsActivity.formatStickerBitmap(bitmap)
          StickerDetailsActivity.saveStickerBitmap(bitmap,sticker.imageFileName,activity.stickerPack!!.identifier)
          Log.e("PACKSTICKER",sticker.imageFileName)
          Log.e("PACKSTICKER",sticker.imageFileUrl)
          activity.downloadedCount++
          publishProgress(""+ activity.downloadedCount*100/activity.stickerPack!!.stickers.size)
          }
        }
        catch (e: Exception){
          // The failure is the result, so onPostExecute ends the download.
          return e.toString()
        }
        // Null tells onPostExecute that this sticker was saved.
        return null
      }
      1 -> {
        val activity = target as StickerDetailsActivity
        try{
          System.out.println("Downloading Try Image")
          val url = URL(activity.stickerPack!!.trayImageUrl)
          val connection:URLConnection = url.openConnection()
          connection.connect()
          val stream:InputStream = BufferedInputStream(connection.getInputStream(),8192)
          // The tray is always scaled to 96 by 96 pixels without filtering, whatever the source
          // size.
          val bitmap: Bitmap = Bitmap.createScaledBitmap(stream.use { BitmapFactory.decodeStream(it) }, 96, 96, false)
          val pack = activity.stickerPack!!
          StickerDetailsActivity.saveTrayImage(bitmap, pack.trayImageFile, pack.identifier)
          System.out.println("Try Image has been downloaded")
          // The tray counts as one download, so the completion total is the sticker count plus
          // one; for a pack with no stickers the percent divides by zero, and the
          // ArithmeticException is returned as a failure.
          activity.downloadedCount++
          publishProgress(""+ activity.downloadedCount*100/activity.stickerPack!!.stickers.size)
        }
        catch (e: Exception){
          // The failure is the result, so onPostExecute ends the download.
          return e.toString()
        }
        return null
      }
      else -> {
        val adHost = target as zzu
        try {
          // The wait for ad info lasts at most 1000 ms; on interrupt, failure or timeout the error
          // is logged and adInfo keeps whatever value it had.
          adHost.adInfo = adHost.adInfoFuture.get(1000L, TimeUnit.MILLISECONDS) as zzauy?
        } catch (e: InterruptedException) {
          zze.zza
          zzo.zzk("", e)
        } catch (e: ExecutionException) {
          zze.zza
          zzo.zzk("", e)
        } catch (e: TimeoutException) {
          zze.zza
          zzo.zzk("", e)
        }
        // The query, publisher id and app version come first, then every extra parameter.
        val builder = Uri.Builder()
        builder.scheme("https://").appendEncodedPath(zzbdu.zzd.zze() as String?)
        val queryInfo: QueryParams = adHost.queryInfo
        builder.appendQueryParameter("query", queryInfo.query as String?)
        builder.appendQueryParameter("pubId", queryInfo.publisherId as String?)
        builder.appendQueryParameter("mappver", queryInfo.appVersion as String?)
        @Suppress("UNCHECKED_CAST")
        val extras = queryInfo.extraParams as TreeMap<String, Any?>
        // A TreeMap iterates in sorted key order, so the extra parameters always appear sorted by
        // key; each value is cast to String.
        for (key in extras.keys) {
          builder.appendQueryParameter(key, extras[key] as String?)
        }
        var uri = builder.build()
        val adInfo = adHost.adInfo
        if (adInfo != null) {
          try {
            // Ad info may rewrite the URI; if that throws zzauz the error is logged and the
            // unmodified URI is kept.
            uri = adInfo.zzb(uri, adHost.context)
          } catch (e: zzauz) {
            zze.zza
            zzo.zzk("Unable to process ad data", e)
          }
        }
        // The result joins the value of zzq() and the encoded query with a '#'.
        return "${adHost.zzq()}#${uri.encodedQuery}"
      }
    }
  }

  override fun onProgressUpdate(vararg values: String?) {
    when (mode) {
      0, 1 -> {
        // values[0] is the percent text sent by publishProgress, which the download modes build
        // only from digits.
        val progress = Integer.parseInt(values[0])
        (target as StickerDetailsActivity).progressBar.progress = progress
      }
      else -> super.onProgressUpdate(*values)
    }
  }

  override fun onPostExecute(result: String?) {
    when (mode) {
      0 -> {
        val activity = target as StickerDetailsActivity
        // A non-null result is the exception text from doInBackground.
        if (result != null) return downloadFailed(activity)
        // Only the task whose increment reaches the sticker count plus the tray switches the
        // views; earlier tasks change nothing but the progress bar.
        if (activity.downloadedCount == activity.stickerPack!!.stickers.size + 1 ) {
          activity.completedView!!.visibility = View.VISIBLE
          activity.downloadingView!!.visibility = View.GONE
          Log.d("DEBUGwap", "Entro desde BUCLE")
          // The add intent fires only if the user asked for it while downloading, and the flag is
          // cleared afterwards so it fires once.
          if (activity.addToWhatsAppPending) {
            Log.d("DEBUGwap", "ENTRO A FUNCION ADDTOWHATSAPP")
            val intent = Intent()
            intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
            intent.putExtra("sticker_pack_id", activity.stickerPack!!.identifier)
            intent.putExtra("sticker_pack_authority", "com.DraveLio.memesmexicanos.WASticker.provider.StickerContentProvider")
            intent.putExtra("sticker_pack_name", activity.stickerPack!!.name)
            try {
              // If no app handles the intent, ActivityNotFoundException is caught and an error
              // toast shows instead.
              activity.startActivityForResult(intent, 200)
            } catch (ex : ActivityNotFoundException) {
              Toast.makeText(activity, activity.getString(R.string.error_adding_text), Toast.LENGTH_LONG).show()

            }
            activity.addToWhatsAppPending = false
            var timer = Timer()
            // AdCooldownTask runs on the Timer's own thread 2000 ms later.
            timer.schedule(AdCooldownTask(this),2000)
          }
        }
      }
      1 -> {
        // A failed tray stores no pack and starts no sticker download.
        if (result != null) return downloadFailed(target as StickerDetailsActivity)
        // The list is read under the same key it is written back to below; the null check replaces
        // a null read with an empty list.
        var packs: ArrayList<StickerPack>? = Hawk.get<ArrayList<StickerPack>>("whatsapp_sticker_packs", ArrayList())
        if (packs == null) {
          packs = ArrayList()
        }
        val activity = target as StickerDetailsActivity
        // Drop any stored copy of this pack before adding the current one.
        var i = 0
        // After a removal i is decremented, so the next increment checks the element that shifted
        // into slot i; every stored copy with this identifier is removed.
        while (i < packs.size) {
          if (packs[i].identifier.equals(activity.stickerPack!!.identifier)) {
            packs.removeAt(i)
            Log.e("PACKSTICKER", "DELETED")
            i--
          }
          i++
        }
        packs.add(activity.stickerPack)
        // The whole list is written back before any sticker download is queued.
        Hawk.put("whatsapp_sticker_packs", packs)
        for (index in 0 until packs.size) {
          Log.e("PACKSTICKER", "${packs[index].identifier} / ${packs[index].name}")
        }
        var position = 0
        // Each index is passed as text, which mode 0 parses back to pick its sticker.
        while (position < activity.stickerPack!!.stickers.size) {
          // Sticker downloads start only after the tray is saved and the pack stored; they run
          // one after another on the serial executor, so downloadedCount is never raced.
          StickerTask(activity, 0).execute("" + position)
          position++
        }
      }
      else -> {
        val webView: WebView? = (target as zzu).webView
        // The ad mode returns the URL to load (the download modes return only a failure).
        if (webView != null && result != null) {
          webView.loadUrl(result)
        }
      }
    }
  }

  /**
   * A failed download can no longer reach its count, so it ends here, once: the bar hides and an
   * error shows; tapping add again starts over.
   */
  private fun downloadFailed(activity: StickerDetailsActivity) {
    // A run with no pending add leaves the screen unchanged, and clearing the flag below makes
    // every later failure of the same run stop here.
    if (!activity.addToWhatsAppPending) return
    activity.addToWhatsAppPending = false
    activity.downloadingView!!.visibility = View.GONE
    Toast.makeText(activity, activity.getString(R.string.default_error_msg), Toast.LENGTH_LONG).show()
  }
}
