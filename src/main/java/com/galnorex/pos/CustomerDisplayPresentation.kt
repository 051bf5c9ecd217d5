/*
 * A Presentation on a second display that shows customers a welcome image, a looping slider of
 * image and video files from app-private storage, the current order's items and total, or a QR
 * code with a price. onCreate inflates the layout and binds views; setupSlider then waits for the
 * slider's first real layout before it builds one full-size child per file. autoSlide walks
 * currentSlidePos through those children, moving on from images after a delay on slideHandler and
 * from videos when they finish. onStart resumes the loop and onStop clears queued callbacks, while
 * callers switch panels through showQRContent and refreshOrderItems.
 */
package com.galnorex.pos

import android.app.Presentation
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galnorex.pos.adapter.CustomerDisplayOrderItemAdapter
import com.galnorex.pos.model.db.SalesOrder
import com.galnorex.pos.utils.FileHelper

import java.io.File
import java.text.NumberFormat
import java.util.Locale

/**
 * urlBackgroundImage is loaded into the welcome image, and the bundled logo drawable is shown if
 * that load fails.
 */
class CustomerDisplayPresentation(
    outerContext: Context,
    display: Display?,
    private var urlBackgroundImage: String?
) :
    Presentation(outerContext, display) {

    private lateinit var layoutQr: ConstraintLayout
    private lateinit var layoutItemList: ConstraintLayout
    private lateinit var imageQr: ImageView
    private lateinit var textQrPrice: TextView
    private lateinit var recyclerItem: RecyclerView
    private lateinit var textTotalPrice: TextView

    private lateinit var imageWelcome: ImageView

    private lateinit var mOrderItemAdapter: CustomerDisplayOrderItemAdapter
    /**
     * The locale is read once, when the presentation is built.
     */
    private var mNumberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())

    // for slider
    private lateinit var scrollSlider: HorizontalScrollView
    private lateinit var containerSlider: FrameLayout
    /**
     * Indexes both the children of containerSlider and listUri, which stay aligned because
     * setupSlider adds one child and one Uri per file in the same order.
     */
    private var currentSlidePos = 0
    private var listUri = ArrayList<Uri>()
    /**
     * Only image slides are timed through this handler, so removing its callbacks stops image
     * advancing.
     */
    private val slideHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_customer_display)

        setupView()
        setupSlider()
    }

    override fun onStart() {
        super.onStart()
        // Before the layout callback in setupSlider has run, the container has no children,
        // getChildAt returns null and nothing starts; that callback starts the loop itself.
        if (containerSlider.getChildAt(currentSlidePos) is ImageView) {
            autoSlide()
        }
    }

    override fun onStop() {
        slideHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    private fun setupView() {
        val root = findViewById<ViewGroup>(R.id.root)
        // Sizes the root to the full pixel size of the target display rather than to the window.
        root.updateLayoutParams {
            this.width = display.width
            this.height = display.height
        }

        imageWelcome = findViewById(R.id.ivWelcomeLogo)
        Glide.with(imageWelcome).load(urlBackgroundImage).error(R.drawable.logo_alt_4__white_)
            .into(imageWelcome)

        layoutQr = findViewById(R.id.layoutQRCode)
        imageQr = findViewById(R.id.ivQRCode)
        textQrPrice = findViewById(R.id.tvQrPrice)

        layoutItemList = findViewById(R.id.layoutOrderItems)
        recyclerItem = findViewById(R.id.rcvOrderItem)
        textTotalPrice = findViewById(R.id.tvTotalAmount)
        // The adapter starts with no order; refreshOrderItems supplies one.
        mOrderItemAdapter = CustomerDisplayOrderItemAdapter(context, null)

        recyclerItem.layoutManager = LinearLayoutManager(context)
        recyclerItem.adapter = mOrderItemAdapter

        // for media slider
        scrollSlider = findViewById(R.id.scrollSlider)
        containerSlider = findViewById(R.id.containerSlider)
    }

    fun showQRContent(qrCode: Bitmap?, price: String?) {
        // Hides the welcome image and slider so the QR panel takes over the screen; the item list
        // is left as it is.
        imageWelcome.visibility = View.GONE
        scrollSlider.visibility = View.GONE
        layoutQr.visibility = View.VISIBLE
        imageQr.setImageBitmap(qrCode)
        if (price.isNullOrEmpty()) {
            // hide price text
            textQrPrice.visibility = View.GONE
        } else {
            // set and show price text
            textQrPrice.visibility = View.VISIBLE
            textQrPrice.text = price
        }
    }

    fun refreshOrderItems(salesOrder: SalesOrder?) {
        mOrderItemAdapter.updateData(salesOrder)
        // Posting defers the scroll until the RecyclerView has processed the new data, then jumps
        // to the last row so the newest item stays in view.
        recyclerItem.post {
            recyclerItem.scrollToPosition(recyclerItem.adapter!!.itemCount - 1)
        }
        if (salesOrder != null) {
            // For example, a symbol of $ and an amount of 1234.5 in a US English locale give "$
            // 1,234.5".
            textTotalPrice.text = String.format(
                "%s %s", salesOrder.getCurrencySymbol(),
                mNumberFormat.format(salesOrder.totalAmount)
            )
        } else {
            textTotalPrice.text = ""
        }

        // hiding QR section
        layoutQr.visibility = View.GONE


        // The slider is shown again only if media files were found; otherwise the welcome image
        // keeps its current visibility.
        if (listUri.isNotEmpty()) {
            imageWelcome.visibility = View.GONE
            scrollSlider.visibility = View.VISIBLE
        }
    }

    private fun setupSlider() {
        // Measured sizes are zero until the first layout pass, so the listener waits until both
        // are positive and then removes itself, ensuring the slides are built only once.
        scrollSlider.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (scrollSlider.measuredWidth > 0 && scrollSlider.measuredHeight > 0) {
                    scrollSlider.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val file = File(context.getDir("", Context.MODE_PRIVATE), "shiftmedia")
                    // Files are sorted by name so the slide order is stable; a missing directory
                    // gives null from listFiles and so an empty list.
                    val listFile = file.listFiles()?.sortedBy { it.name } ?: emptyList()

                    if (listFile.isNotEmpty()) {
                        imageWelcome.visibility = View.GONE
                    }

                    listFile.forEachIndexed { i, it ->
                        val mediaUri = Uri.fromFile(it)
                        listUri.add(mediaUri)
                        val mimeType = FileHelper.getMimeType(mediaUri)

                        // Anything whose MIME type is not video is treated as an image.
                        if (mimeType.startsWith("video/")) {
                            val videoView = VideoView(context)
                            containerSlider.addView(
                                videoView, FrameLayout.LayoutParams(
                                    scrollSlider.measuredWidth,
                                    scrollSlider.measuredHeight
                                )
                            )
                            // Each child sits one slider width after the previous one; with a
                            // width of 1920 the third file (i = 2) starts at x = 3840.
                            videoView.x = (i * scrollSlider.measuredWidth).toFloat()
                            setupVideoSize(videoView)
                        } else {
                            val imageView = ImageView(context)
                            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                            containerSlider.addView(
                                imageView, FrameLayout.LayoutParams(
                                    scrollSlider.measuredWidth,
                                    scrollSlider.measuredHeight
                                )
                            )

                            imageView.x = (i * scrollSlider.measuredWidth).toFloat()

                            Glide.with(context).load(mediaUri).into(imageView)
                        }
                    }

                    // Widens the container so the scroll view can reach the last slide; three
                    // files at 1920 give 5760.
                    containerSlider.minimumWidth = scrollSlider.measuredWidth * listUri.size

                    // With no files, getChildAt returns null, neither branch of autoSlide matches
                    // and no loop starts.
                    autoSlide()
                }
            }

        })
    }

    private fun autoSlide() {
        val view = containerSlider.getChildAt(currentSlidePos)
        if (view is VideoView) {
            // The video source is set only when its slide is reached, so videos load one at a
            // time.
            view.setVideoURI(listUri[currentSlidePos])
            view.start()

            view.setOnCompletionListener {
                // After the last slide the index wraps to 0; the scroll target is index × width,
                // so slide 2 at width 1920 scrolls to 3840.
                if (currentSlidePos == listUri.size - 1) {
                    currentSlidePos = 0
                } else {
                    currentSlidePos++
                }
                scrollSlider.smoothScrollTo(
                    currentSlidePos.times(scrollSlider.measuredWidth),
                    0
                )
                autoSlide()
            }
        } else if (view is ImageView) {
            // Each image stays on screen for 5000 ms before the next slide.
            slideHandler.postDelayed({
                if (currentSlidePos == listUri.size - 1) {
                    currentSlidePos = 0
                } else {
                    currentSlidePos++
                }
                scrollSlider.smoothScrollTo(
                    currentSlidePos.times(scrollSlider.measuredWidth), 0
                )
                autoSlide()
            }, 5000)
        }
    }

    /**
     * Once the video is prepared, scales it by the smaller of the width and height ratios so it
     * fits the slider without distortion. For example, a 1080×1080 video in a 1920×1080 slider
     * gives ratios 1.78 and 1.0, so it becomes 1080×1080.
     */
    fun setupVideoSize(videoView: VideoView) {
        try {
            videoView.setOnPreparedListener {
                val screenWidth = scrollSlider.measuredWidth
                val screenHeight = scrollSlider.measuredHeight

                val xRatio = screenWidth.toFloat() / it.videoWidth.toFloat()
                val yRatio = screenHeight.toFloat() / it.videoHeight.toFloat()

                if (xRatio < yRatio) {
                    videoView.updateLayoutParams {
                        width = (it.videoWidth * xRatio).toInt()
                        height = (it.videoHeight * xRatio).toInt()
                    }
                } else {
                    videoView.updateLayoutParams {
                        width = (it.videoWidth * yRatio).toInt()
                        height = (it.videoHeight * yRatio).toInt()
                    }
                }

                // Here width and height are the scaled values just set on these params, so half of
                // each leftover becomes a start or top margin to centre the video; in the example,
                // 840 spare pixels give a start margin of 420.
                videoView.layoutParams = (videoView.layoutParams as FrameLayout.LayoutParams).apply {
                    val marginX = screenWidth - width
                    val marginY = screenHeight - height

                    if (marginX != 0) {
                        setMarginStart(marginX / 2)
                    }

                    if (marginY != 0) {
                        topMargin = marginY / 2
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
