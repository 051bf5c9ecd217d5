/*
 * Lets the user keep up to five images or up to five videos, never a mix of the two, as files in a
 * "shiftmedia" folder in the app's private storage, and lists them in a RecyclerView through
 * MediaShiftAdapter. Files come from the system content picker and are checked first. copyToLocal
 * then copies them on a worker pool, and its two callbacks post back to the main thread: the first
 * inserts or swaps the row and marks its index in adapter.mediaOnProcess, and the second clears
 * that mark when the copy ends. Tapping a row opens a popup to change or delete that item. Change
 * stores the row's URI in uriToChange before it launches its own picker, and each time the view is
 * created the list is rebuilt from the folder, sorted by file name.
 */
package com.galnorex.pos

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galnorex.pos.adapter.MediaShiftAdapter
import com.galnorex.pos.utils.FileHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.Executors

class DisplayThisDeviceFragment : Fragment() {
    internal lateinit var recyclerView : RecyclerView
    internal lateinit var cardEmptyState : CardView
    private lateinit var textMediaInfo : TextView
    internal lateinit var buttonAdd : Button
    internal lateinit var buttonAddDisable : Button

    /**
     * Up to four copies can run at once and finish in any order. The pool is shut down in
     * onDestroy.
     */
    private val executors = Executors.newFixedThreadPool(4)
    /**
     * Holds the file URIs of the local copies. Its order is the adapter's row order, and
     * mediaOnProcess stores indices into it.
     */
    internal val mediaList = ArrayList<Uri>()
    internal val adapter = MediaShiftAdapter(mediaList)
    /**
     * Set by the popup's change button before the change picker opens. It is cleared after a
     * successful swap or a type mismatch.
     */
    internal var uriToChange: Uri? = null

    private val addMediaCallback = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri ?: return@registerForActivityResult
        // A cancelled picker gives null and returns silently above. Any file that is neither an
        // image nor a video is refused here.
        if (!FileHelper.isImageFile(uri, requireContext().contentResolver)
            && !FileHelper.isVideoFile(uri, requireContext().contentResolver)) {
            showSnackbar(R.string.file_type_not_supported)
            return@registerForActivityResult
        }
        // The first stored item fixes the media type. For example, with a video stored, picking an
        // image makes the two isImageFile results differ (false and true), so the pick is refused.
        if (mediaList.isNotEmpty()) {
            val uriFirst = mediaList.first()
            if (FileHelper.isImageFile(uriFirst, requireContext().contentResolver)    // check the first is image or not
                != FileHelper.isImageFile(uri, requireContext().contentResolver)) {   // check the second is image or not
                showSnackbar(R.string.only_one_type_media)
                return@registerForActivityResult
            }
        }
        // This callback runs on a worker thread as soon as the target file is opened, before any
        // bytes are written, hence the post. The row therefore appears with its in-progress mark
        // while the copy is still running.
        copyToLocal(uri, null, {
            recyclerView.post {
                cardEmptyState.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                mediaList.add(it)
                adapter.mediaOnProcess.add(mediaList.size - 1)
                adapter.notifyItemInserted(mediaList.size - 1)
                // At five items the add button is replaced by a disabled twin whose click only
                // shows the limit message.
                if (mediaList.size >= 5) {
                    buttonAdd.visibility = View.GONE
                    buttonAddDisable.visibility = View.VISIBLE
                }
            }
        },{
            // Both callbacks post to the same view's main-thread queue, so this lookup runs after
            // the insert above has added the URI.
            recyclerView.post {
                val index = mediaList.indexOf(it)
                adapter.mediaOnProcess.remove(index)
                adapter.notifyItemChanged(index)
            }
        })
    }

    private val changeMediaCallback = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri ?: return@registerForActivityResult
        if (!FileHelper.isImageFile(uri, requireContext().contentResolver)
            && !FileHelper.isVideoFile(uri, requireContext().contentResolver)) {
            showSnackbar(R.string.file_type_not_supported)
            return@registerForActivityResult
        }
        if (mediaList.isNotEmpty()) {
            val uriFirst = mediaList.first()
            if (FileHelper.isImageFile(uriFirst, requireContext().contentResolver)    // check the first is image or not
                != FileHelper.isImageFile(uri, requireContext().contentResolver)) {   // check the second is image or not
                showSnackbar(R.string.only_one_type_media)
                uriToChange = null
                return@registerForActivityResult
            }
        }
        // The old file is deleted and its row replaced once the copy has started, so the new
        // file goes into the same row and a copy that never starts leaves the old item in place.
        val oldUri = uriToChange
        // Passing oldUri makes copyToLocal reuse the old base name, so the replacement keeps the
        // old item's place in the name-sorted list on the next reload.
        copyToLocal(uri, oldUri, {
            recyclerView.post {
                // When the extension is unchanged, the new copy has the same path and has already
                // overwritten the old file, so deleting it would remove the new copy. Example:
                // 1700.jpg replaced by a PNG becomes 1700.png, and 1700.jpg is deleted.
                if (it != oldUri) oldUri?.toFile()?.delete()
                val indexOfOld = mediaList.indexOf(oldUri)
                mediaList[indexOfOld] = it
                adapter.mediaOnProcess.add(indexOfOld)
                adapter.notifyItemChanged(indexOfOld)
                uriToChange = null
            }
        },{
            recyclerView.post {
                val index = mediaList.indexOf(it)
                adapter.mediaOnProcess.remove(index)
                adapter.notifyItemChanged(index)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_display_this_device, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonAdd = view.findViewById(R.id.buttonAddMedia)
        buttonAddDisable = view.findViewById(R.id.buttonAddMediaDisabled)
        recyclerView = view.findViewById(R.id.recyclerViewMedia)
        cardEmptyState = view.findViewById(R.id.cardEmptyState)
        textMediaInfo = view.findViewById(R.id.textMediaInfo)
        adapter.onClickListener = { view, pos -> showMediaOption(view, pos) }
        recyclerView.adapter = adapter
        buttonAdd.setOnClickListener { addMediaCallback.launch("*/*") }
        buttonAddDisable.setOnClickListener { showSnackbar(R.string.media_max_5) }
        // The views must be bound above before getListMedia sets their visibility.
        getListMedia()
        setupTextInfo()
    }

    override fun onDestroy() {
        executors.shutdown()
        super.onDestroy()
    }

    private fun getListMedia() {
        // copyToLocal builds the same folder path, so the two must change together.
        val file = File(requireContext().getDir("", Context.MODE_PRIVATE), "shiftmedia")
        // New names are creation times in milliseconds, so sorting by name lists items in the
        // order they were added. A missing folder gives null here and so an empty list.
        val list = file.listFiles()?.sortedBy { it.name }?.map { it.toUri() }
            ?: emptyList()
        mediaList.clear()
        mediaList.addAll(list)
        adapter.notifyDataSetChanged()
        cardEmptyState.visibility = if (mediaList.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (mediaList.isNotEmpty()) View.VISIBLE else View.GONE
        if (mediaList.size >= 5) {
            buttonAdd.visibility = View.GONE
            buttonAddDisable.visibility = View.VISIBLE
        }
    }

    /**
     * Copies inputUri into the media folder on the pool and reports the target file's URI twice
     * from the worker thread. onProcess fires after the output file is created and before reading
     * starts, and onComplete fires after the last byte is written. Neither callback runs if
     * openInputStream returns null or the open fails. Errors show a snackbar only while the
     * fragment is still added.
     */
    private fun copyToLocal(
        inputUri: Uri,
        uriToChange: Uri?,
        onProcess: (uri: Uri) -> Unit,
        onComplete: (uri: Uri) -> Unit
    ){
        // The context is taken on the calling thread because requireContext throws once the
        // fragment is detached, which can happen while the worker is running.
        val ctx = requireContext()
        executors.execute {
            try{
                ctx.contentResolver.openInputStream(inputUri)?.use { input ->
                    // if directory not exists, create it
                    val directory = File(ctx.getDir("", Context.MODE_PRIVATE), "shiftmedia")
                    directory.mkdirs()
                    // create the file inside the directory
                    val name = uriToChange?.let {
                        val oldName = getFileName(it)
                        oldName.substring(0, oldName.lastIndexOf(".")) + "." + getExtension(inputUri)
                    } ?: "${System.currentTimeMillis()}.${getExtension(inputUri)}"

                    val file = File(directory, name)
                    // write buffer to the file
                    FileOutputStream(file).use { output ->
                        onProcess(Uri.fromFile(file))
                        // Copies in 512-byte chunks until read returns -1 at the end of the
                        // stream.
                        val buffer = ByteArray(512)
                        while (true) {
                            val bytesRead = input.read(buffer)
                            if (bytesRead == -1) break
                            output.write(buffer, 0, bytesRead)
                        }
                        onComplete(Uri.fromFile(file))
                    }
                }

            } catch (e : FileNotFoundException) {
                // This catch must stay before the general Exception catch, or the file-not-found
                // message would never be shown.
                recyclerView.post { if (isAdded) showSnackbar(R.string.file_not_found) }
            } catch (e : Exception){
                recyclerView.post { if (isAdded) showSnackbar(R.string.file_error_please_use_another) }
            }
        }
    }

    /**
     * For content URIs the resolver's MIME type is mapped to an extension, giving "" when the type
     * is unknown. For other URIs the extension is read from the path text.
     */
    private fun getExtension(uri: Uri): String {
        return if (uri.scheme == "content") {
            MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(requireContext().contentResolver.getType(uri))
                ?: ""
        } else {
            MimeTypeMap.getFileExtensionFromUrl(File(uri.path?:"").toUri().toString())
        }
    }

    /**
     * mediaList holds file URIs, which give their last path segment, such as "1700.jpg". A content
     * URI would instead read the "title" column of the first row returned by the query.
     */
    private fun getFileName(uri: Uri): String {
        return when(uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                requireContext().contentResolver.query(
                    uri,
                    arrayOf("title"),
                    null,
                    null,
                    null
                )?.use { cursor->
                    cursor.getColumnIndexOrThrow("title").let {
                        cursor.moveToFirst()
                        cursor.getString(it)
                    }
                }?: ""
            }
            ContentResolver.SCHEME_FILE -> {
                uri.lastPathSegment?: ""
            }
            else -> ""
        }
    }

    /**
     * Turns the first StyleSpan in the HTML info text into a link that opens
     * CustomerDisplayResolutionDialog. first() throws if the string has no styled run, so the
     * resource must keep one. LinkMovementMethod is what passes taps to the span.
     */
    private fun setupTextInfo(){
        val text = SpannableString(
            HtmlCompat.fromHtml(getString(R.string.media_shift_info), HtmlCompat.FROM_HTML_MODE_COMPACT)
        )
        val span = text.getSpans(0, text.length, StyleSpan::class.java).first()
        val spanStart = text.getSpanStart(span)
        val spanEnd = text.getSpanEnd(span)
        val clickableSpan = object : ClickableSpan(){
            override fun onClick(widget: View) {
                CustomerDisplayResolutionDialog().show(
                    parentFragmentManager,
                    null
                )
            }
        }
        text.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textMediaInfo.text = text
        textMediaInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showSnackbar(message: Int) = showSnackbar(getString(message))

    private fun showSnackbar(message: String){
        Snackbar.make(
            recyclerView,
            message,
            Snackbar.LENGTH_LONG
        ).setAction(getString(R.string.dismiss)) {}.apply {
            view.findViewById<TextView>(R.id.snackbar_text).apply {
                textSize = 18f
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.parseColor("#FF931E"))
            }
            view.setBackgroundColor(Color.parseColor("#FFF2E3"))
        }.show()
    }

    /**
     * The position is captured when the popup opens, and both buttons act on that index.
     */
    internal fun showMediaOption(clickedView: View, position: Int){
        val popupView = layoutInflater.inflate(R.layout.popup_media, null)
        val popupWindow = PopupWindow(requireContext())
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            260f,
            resources.displayMetrics
        ).toInt()
        val elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            resources.displayMetrics
        )
        // This value is passed as the vertical offset to showAsDropDown, so the popup opens 16dp
        // below the clicked view.
        val offsetX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        ).toInt()
        popupWindow.width = width
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.elevation = elevation
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = popupView
        popupWindow.showAsDropDown(clickedView, 0, offsetX)
        val buttonDelete = popupView.findViewById<ViewGroup>(R.id.buttonDelete)
        val buttonChange = popupView.findViewById<ViewGroup>(R.id.buttonChange)
        // The popup is dismissed first, then the target row is recorded for the change callback.
        buttonChange.setOnClickListener {
            popupWindow.dismiss()
            uriToChange = mediaList[position]
            changeMediaCallback.launch("*/*")
        }
        buttonDelete.setOnClickListener {
            popupWindow.dismiss()
            // The file is deleted before its row is removed. notifyItemRangeChanged rebinds the
            // following rows so their click callbacks get the shifted positions.
            mediaList[position].toFile().delete()
            mediaList.removeAt(position)
            adapter.mediaOnProcess.remove(position)
            adapter.notifyItemRemoved(position)
            adapter.notifyItemRangeChanged(position, mediaList.size)
            cardEmptyState.visibility = if(mediaList.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if(mediaList.isNotEmpty()) View.VISIBLE else View.GONE
            // Dropping below five items brings the add button back.
            if (mediaList.size < 5) {
                buttonAdd.visibility = View.VISIBLE
                buttonAddDisable.visibility = View.GONE
            }
        }
    }

}
