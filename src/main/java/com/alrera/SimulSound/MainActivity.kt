/*
 * Runs a local music app with two players and two embedded browsers. Two MediaPlayer instances
 * play device audio side by side, and two WebViews load pages and searches. onCreate binds every
 * view and restores the tab, play modes, search engines and volumes from separate
 * SharedPreferences files. selectTab then shows one pane and queries MediaStore for songs, albums
 * or favourites when needed. Adapters call back into playTrack, which rebuilds the chosen player
 * and posts a ProgressUpdater. Its completion listener calls skipTracks and then playTrackAt,
 * which take the next song from the list chosen by the songMode, albumMode or favMode flag.
 */
package com.alrera.SimulSound

import app.songs.AlbumListener
import app.songs.BookmarkListener
import app.songs.ItemAdapter
import app.songs.SongAdapter
import app.songs.SongClickListener
import anim.FadeOutAnimatorListener
import callback.PlayerEventListener
import app.model.Bookmark
import app.model.Entry
import app.model.Song
import app.player.ui.ColorPaletteTask
import app.player.ui.PageLoadClient
import app.player.ui.PlayerControlListener
import app.player.ui.ProgressUpdater
import app.player.ui.SecondUrlChangeBridge
import app.player.ui.SeekBarListener
import app.player.ui.UrlChangeBridge
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alrera.SimulSound.databinding.ActivityMainBinding
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet

/**
 * The three listener interfaces are met by the overrides openLink, playTrack and skipTracks. The
 * song, album and bookmark adapters get this activity as their listener and call back through
 * those methods.
 */
@Suppress("DEPRECATION", "NAME_SHADOWING", "ReplaceCallWithBinaryOperator")
class MainActivity : AppCompatActivity(), SongClickListener, AlbumListener, BookmarkListener {
    /**
     * playTrack releases this player and puts a new instance in its place for every track. Code
     * that keeps a reference to the old object ends up holding a released player, so it should
     * read the field again each time.
     */
    lateinit var mediaPlayer1: MediaPlayer
    @JvmField var autoPlayEnabled: Boolean = false

    lateinit var mediaPlayer2: MediaPlayer
    lateinit var slider: SeekBar
    /**
     * Set only by updateAudioMode1 and read by player 1's completion listener. At most one of
     * nextOn1 and repeatOn1 is true at a time.
     */
    @JvmField var nextOn1: Boolean = false

    lateinit var slider2: SeekBar
    @JvmField var repeatOn1: Boolean = false
    lateinit var playPause: ImageButton
    @JvmField var nextOn2: Boolean = false
    lateinit var playPause2: ImageButton
    @JvmField var repeatOn2: Boolean = false
    lateinit var volumeBar: SeekBar
    lateinit var volumeBar2: SeekBar
    lateinit var home: ImageButton
    lateinit var album: ImageButton
    lateinit var fav: ImageButton
    lateinit var set: ImageButton
    lateinit var bookmarksBottom: ImageButton
    lateinit var stream: TextView
    lateinit var stream2: TextView
    lateinit var web: WebView
    lateinit var web2: WebView

    lateinit var totalTimeText: TextView
    lateinit var audioTimeTextView: TextView
    lateinit var totalTimeText2: TextView
    lateinit var audioTimeTextView2: TextView
    lateinit var settingScroll: NestedScrollView
    /**
     * Play mode for player 1: 0 stops at the end of a track, 1 repeats it and 2 advances to the
     * next one. It is stored under "Audio1" in "audioSet". updateAudioMode1 changes nothing for
     * any other value.
     */
    @JvmField var audioMode1: Int = 0
    @JvmField var audioMode2: Int = 0
    /**
     * 1 hides player 2's layout and makes playTrack refuse player 2 with a toast. 0 shows player 2
     * and lets it play. It is stored under "AudioHide2" in "audioHide2".
     */
    @JvmField var audioHidden2: Int = 0
    /**
     * 0 picks the Google search URL in performSearch1 and 1 picks the DuckDuckGo one. Any other
     * value builds an empty URL. It is stored under "searchNum" in "search", and searchEngine2
     * under "searchNum2" in "search2".
     */
    @JvmField var searchEngine1: Int = 0
    @JvmField var searchEngine2: Int = 0
    lateinit var pauseText1: TextView
    lateinit var repeatText1: TextView
    lateinit var nextText1: TextView
    lateinit var pauseText2: TextView
    lateinit var repeatText2: TextView
    lateinit var nextText2: TextView
    lateinit var noText: TextView
    lateinit var yesText: TextView
    /**
     * playTrack starts the rolling animation on the large cover only while this is true.
     */
    @JvmField var rollingEnabled = true
    lateinit var playerLayout2: LinearLayout
    lateinit var playerLayout1Bottom: LinearLayout
    lateinit var mainBackground: ImageView
    lateinit var bg: ConstraintLayout
    lateinit var homePage: LinearLayout
    lateinit var homePage2: LinearLayout
    lateinit var searchEditText: EditText
    lateinit var searchEditText2: EditText
    lateinit var bookmarkAdapter: ItemAdapter
    lateinit var recyclerViewBookmark: RecyclerView
    /**
     * The "MyPrefs" file, which holds the bookmark set. Locals with the same name shadow this
     * field inside onCreate and tab 0 of selectTab. The bookmark code in tab 6 and saveBookmarks
     * use the field itself.
     */
    lateinit var sharedPreferences: SharedPreferences
    lateinit var smallImage: ImageView
    lateinit var songTitleTextView: TextView
    lateinit var songTitleTextView2: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var recyclerViewAlbum: RecyclerView
    lateinit var favRecyclerView: RecyclerView
    lateinit var recyclerViewExtra: RecyclerView
    lateinit var scrollView: NestedScrollView
    lateinit var searchOption: ImageView
    lateinit var searchOption2: ImageView
    lateinit var bookmarkWeb1: ImageView
    lateinit var bookmarkWeb2: ImageView
    lateinit var rollingAnimation: Animation
    /**
     * The home tab's song list, in MediaStore sort order. playTrackAt indexes into it while
     * songMode is set. It is lateinit, so tab 0 must have loaded it before song-mode skipping
     * runs.
     */
    lateinit var model: ArrayList<Song>
    /**
     * The updater currently posted on slider. Keeping it lets the code remove it before posting a
     * new one, so only one update loop runs per bar.
     */
    var progressTask1: ProgressUpdater? = null
    var progressTask2: ProgressUpdater? = null
    /**
     * 0 home, 1 albums, 2 favourites, 3 settings, 4 first browser, 5 second browser, 6 bookmarks.
     * It is saved in onPause and restored in onCreate.
     */
    @JvmField var tabIndex = 0
    /**
     * When true, onPermissionsChecked skips the restart that a full permission grant would
     * otherwise trigger.
     */
    @JvmField var restartPending = false
    @JvmField var savedPosition2 = 0
    /**
     * Each flag makes selectTab query MediaStore only once per activity instance, for the home and
     * album lists.
     */
    var homeLoaded = false
    var albumsLoaded = false
    /**
     * playTrack sets at most one of these three, and only for taps that come from a list. They
     * tell playTrackAt which list skipping walks through.
     */
    var albumMode: Boolean = false
    var songMode: Boolean = false
    var favMode: Boolean = false
    lateinit var albumModel: ArrayList<Entry>
    /**
     * Read by playTrackAt while albumMode is set. It is lateinit, so it must be assigned before an
     * album track finishes or is skipped.
     */
    lateinit var modelMusic: ArrayList<Song>
    lateinit var modelFav: ArrayList<Song>
    /**
     * Read from "homeSave2" in "homeSave" at start and written back unchanged in onPause.
     */
    var savedHome: Int = 0
    /**
     * Every change to this list is followed by a notify call on bookmarkAdapter and then
     * saveBookmarks.
     */
    val bookmarks = ArrayList<Bookmark>()

    private val bookmarksKey = "bookmarks"
    /**
     * Request codes: checkPermissions always asks with the first one, and
     * onRequestPermissionsResult accepts either.
     */
    private val permissionRequestCode = 14
    private val permissionRequestCode2 = 15
    /**
     * On API 33 and up only READ_MEDIA_AUDIO is needed. Older releases ask for external storage
     * read and write.
     */
    private val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayListOf(Manifest.permission.READ_MEDIA_AUDIO)
    } else {
        arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
    @JvmField val delayMillis = 200
    /**
     * Player volumes are stored as floats from 0 to 100, one file and key per player. 100 is the
     * default when nothing is saved.
     */
    @JvmField val volumePrefsName = "SliderPrefs"
    @JvmField val volumeKey = "volumeKey"
    @JvmField val volumePrefsName2 = "SliderPrefs2"
    @JvmField val volumeKey2 = "volumeKey2"
    /**
     * Key in "my_prefs" that holds the home list's first visible row.
     */
    private val lastPositionKey = "last_position"

    /**
     * Views are bound first, because every later step touches them. Saved settings are read next,
     * so that selectTab and the update calls apply the saved state. Listeners are attached last.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContentView(R.layout.activity_main)
        // The Boolean result is not used here. It only requests missing media permissions, and
        // selectTab checks again before it reads MediaStore.
        checkPermissions()

        // Inflate the layout through its binding and use its root as the content view
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Initialize UI components
        playerLayout2 = findViewById(R.id.player_layout1)
        playerLayout1Bottom = findViewById(R.id.player_layout1_bottom)
        mainBackground = findViewById(R.id.mainBackground)
        smallImage = findViewById(R.id.smallImage)
        songTitleTextView = findViewById(R.id.songTitleTextView)
        totalTimeText = findViewById(R.id.totalTimeText)
        audioTimeTextView = findViewById(R.id.currentTimeText)
        playPause = findViewById(R.id.playPause)


        // Initialize MediaPlayer and SeekBars for player 1
        mediaPlayer1 = MediaPlayer()
        slider = findViewById(R.id.slider)
        volumeBar = findViewById(R.id.volumeBar)

        // Initialize second set of UI components
        songTitleTextView2 = findViewById(R.id.songTitleTextView2)
        totalTimeText2 = findViewById(R.id.totalTimeText2)
        audioTimeTextView2 = findViewById(R.id.currentTimeText2)
        playPause2 = findViewById(R.id.playPause2)

        // Initialize MediaPlayer and SeekBars for player 2
        mediaPlayer2 = MediaPlayer()
        slider2 = findViewById(R.id.slider2)
        volumeBar2 = findViewById(R.id.volumeBar2)

        // Initialize RecyclerViews
        recyclerViewAlbum = findViewById(R.id.recyclerViewAlbum)

        favRecyclerView = findViewById(R.id.fav_recyclerView)

        recyclerViewExtra = findViewById(R.id.recyclerViewExtra)

        // Initialize ImageButton for the home button
        home = findViewById(R.id.home)

        album = findViewById(R.id.album)

        fav = findViewById(R.id.fav)

        set = findViewById(R.id.set)

        stream = findViewById(R.id.stream)

        stream2 = findViewById(R.id.stream2)

        bookmarksBottom = findViewById(R.id.bookmarkBottom)

        bookmarkWeb1 = findViewById(R.id.bookmark_stream)

        bookmarkWeb2 = findViewById(R.id.bookmark_stream2)

        homePage = findViewById(R.id.home_page1)

        searchOption = findViewById(R.id.searchOption1)

        searchEditText = findViewById(R.id.search_edit_text)

        homePage2 = findViewById(R.id.home_page2)


        searchOption2 = findViewById(R.id.searchOption2)

        searchEditText2 = findViewById(R.id.search_edit_text_2)


        // Initialize RecyclerView and LinearLayoutManager for the bookmarks RecyclerView
        bookmarkAdapter = ItemAdapter(bookmarks, this as BookmarkListener)
        recyclerViewBookmark = findViewById(R.id.recyclerViewBookmark)
        recyclerViewBookmark.layoutManager = LinearLayoutManager(this)
        recyclerViewBookmark.adapter = bookmarkAdapter


        // Initialize WebViews
        web = findViewById(R.id.web)

        web2 = findViewById(R.id.web2)


        // Load rolling animation
        rollingAnimation = AnimationUtils.loadAnimation(this, R.anim.background_rolling)

        // Initialize root view for main layout
        bg = findViewById(R.id.main)

        // Apply theme based on system dark mode
        val isDarkMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        bg.setBackgroundResource(
            if (isDarkMode) R.drawable.green_background
            else R.drawable.yellow_background
        )


        // Set custom WebViewClient to prevent opening external browser for WebView 1
        web.webViewClient = WebViewClient()

        // Enable JavaScript and other settings for WebView 1
        val webSettings: WebSettings = web.settings
        web.settings.javaScriptEnabled = true
        // Page alerts become toasts. Confirming the result right away lets the page script carry
        // on, and returning true tells the WebView that no dialog of its own is needed.
        web.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                Toast.makeText(this@MainActivity, message, Toast.LENGTH_SHORT).show()
                result.confirm()
                return true
            }
        }

        // Pages may use DOM storage and multiple windows, but scripts cannot open windows by
        // themselves. File and content URLs are closed to pages. Wide viewport together with
        // overview mode fits the page to the screen width.
        webSettings.apply {
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            useWideViewPort = true
            setSupportZoom(true)
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = false
            useWideViewPort = true
        }

        // Set custom WebViewClient to prevent opening external browser
        web2.webViewClient = WebViewClient()

        // Enable JavaScript and other settings
        web2.settings.javaScriptEnabled = true
        web2.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                Toast.makeText(this@MainActivity, message, Toast.LENGTH_SHORT).show()
                result.confirm()
                return true
            }
        }

        // The second WebView gets the same alert handling and settings as the first, so pages
        // behave alike in both.
        val webSettings2: WebSettings = web2.settings


        webSettings2.apply {
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            useWideViewPort = true
            setSupportZoom(true)
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = false
            useWideViewPort = true
        }


        // Initialize scrollView for changing visibility of RecyclerView
        scrollView = findViewById(R.id.albumScrollView)


        // Initialize RecyclerViews and associated UI elements for the first tab
        recyclerView = findViewById(R.id.recyclerView)


        // Initialize scrollView for changing visibility of RecyclerView
        settingScroll = findViewById(R.id.settingsScrollView)

        // Initialize audio controls for player 1
        pauseText1 = findViewById(R.id.pause1)

        repeatText1 = findViewById(R.id.repeat1)

        nextText1 = findViewById(R.id.next1)


        // Initialize audio controls for player 2
        pauseText2 = findViewById(R.id.pause2)

        repeatText2 = findViewById(R.id.repeat2)

        nextText2 = findViewById(R.id.next2)

        // Initialize audio modes for players
        noText = findViewById(R.id.no)

        yesText = findViewById(R.id.yes)

        // Initialize shared preferences for storing bookmarks
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

        // load tab position
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("MyTabPos", Context.MODE_PRIVATE)
        // DEFAULT_VALUE is 0, so a first launch opens the home tab. Every other int setting below
        // also falls back to 0.
        tabIndex = sharedPreferences.getInt("lastTabPosition", DEFAULT_VALUE)

        // load audio mode for player 1
        val sharedPreferences2: SharedPreferences =
            getSharedPreferences("audioSet", Context.MODE_PRIVATE)
        audioMode1 = sharedPreferences2.getInt("Audio1", DEFAULT_VALUE)

        val sharedPreferences3: SharedPreferences =
            getSharedPreferences("audioSet2", Context.MODE_PRIVATE)
        audioMode2 = sharedPreferences3.getInt("Audio2", DEFAULT_VALUE)

        val sharedPreferences4: SharedPreferences =
            getSharedPreferences("audioHide2", Context.MODE_PRIVATE)
        audioHidden2 = sharedPreferences4.getInt("AudioHide2", DEFAULT_VALUE)

        // sharedPreferences6 is for first webview, sharedPreferences7 is for second webview
        val sharedPreferences6: SharedPreferences =
            getSharedPreferences("search", Context.MODE_PRIVATE)
        searchEngine1 = sharedPreferences6.getInt("searchNum", DEFAULT_VALUE)

        val sharedPreferences7: SharedPreferences =
            getSharedPreferences("search2", Context.MODE_PRIVATE)
        searchEngine2 = sharedPreferences7.getInt("searchNum2", DEFAULT_VALUE)

        val sharedPreferences8: SharedPreferences =
            getSharedPreferences("homeSave", Context.MODE_PRIVATE)
        savedHome = sharedPreferences8.getInt("homeSave2", DEFAULT_VALUE)

        // The order matters: tabIndex and the modes must already be loaded. selectTab shows the
        // saved pane, and the update calls set the highlights, the play flags and player 2's
        // visibility.
        selectTab()
        updateAudioMode1()
        updateAudioMode2()
        updateAudioHidden2()

        // Any value other than 0 or 1 leaves the icon that the layout set.
        when (searchEngine1) {
            1 -> searchOption.setImageResource(R.drawable.bannerlogo)
            0 -> searchOption.setImageResource(R.drawable.main)
        }

        // Run the search when the search field is submitted
        searchEditText.setOnEditorActionListener { _, _, _ ->

            performSearch1()
            true
        }
        // The player-1 controls are hidden while the address field has focus and shown again when
        // focus leaves.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                playerLayout1Bottom.visibility = View.GONE
            } else {
                playerLayout1Bottom.visibility = View.VISIBLE
            }
        }

        // Set initial image resource for searchOption2 based on searchEngine2 value
        when (searchEngine2) {
            1 -> searchOption2.setImageResource(R.drawable.bannerlogo)
            0 -> searchOption2.setImageResource(R.drawable.main)
        }

        // Run the search when the second search field is submitted
        searchEditText2.setOnEditorActionListener { _, _, _ ->
            performSearch2()
            true
        }
        // Hides playerLayout2 while the second address field is focused. Losing focus makes it
        // visible again whatever audioHidden2 says.
        searchEditText2.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                playerLayout2.visibility = View.GONE
            } else {
                playerLayout2.visibility = View.VISIBLE
            }
        }

        // Each tab button only sets tabIndex and calls selectTab. Tapping an already visible list
        // tab (0 to 2) scrolls it back to the top instead of reloading it.
        home.setOnClickListener {
            tabIndex = 0
            selectTab()
        }

        album.setOnClickListener {
            tabIndex = 1
            selectTab()
        }

        fav.setOnClickListener {
            tabIndex = 2
            selectTab()
        }

        set.setOnClickListener {
            tabIndex = 3
            selectTab()
        }

        stream.setOnClickListener {
            tabIndex = 4
            selectTab()
        }
        stream2.setOnClickListener {
            tabIndex = 5
            selectTab()

        }

        bookmarksBottom.setOnClickListener {
            tabIndex = 6
            selectTab()
        }

        // Each mode button applies its mode at once and saves it at once. onPause writes the same
        // value again.
        pauseText1.setOnClickListener {
            audioMode1 = 0
            updateAudioMode1()
            // Save audio mode to SharedPreferences
            val sharedPreferences2: SharedPreferences =
                getSharedPreferences("audioSet", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences2.edit()
            editor.putInt("Audio1", audioMode1)
            editor.apply()
        }

        repeatText1.setOnClickListener {
            audioMode1 = 1
            updateAudioMode1()
            // Save audio mode to SharedPreferences
            val sharedPreferences2: SharedPreferences =
                getSharedPreferences("audioSet", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences2.edit()
            editor.putInt("Audio1", audioMode1)
            editor.apply()
        }

        nextText1.setOnClickListener {
            audioMode1 = 2
            updateAudioMode1()
            // Save audio mode to SharedPreferences
            val sharedPreferences2: SharedPreferences =
                getSharedPreferences("audioSet", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences2.edit()
            editor.putInt("Audio1", audioMode1)
            editor.apply()
        }

        // The same three mode buttons for player 2, saved under "Audio2" in "audioSet2".
        pauseText2.setOnClickListener {
            audioMode2 = 0
            updateAudioMode2()
            // Save audio mode to SharedPreferences
            val sharedPreferences4: SharedPreferences =
                getSharedPreferences("audioSet2", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences4.edit()
            editor.putInt("Audio2", audioMode2)
            editor.apply()

        }

        repeatText2.setOnClickListener {
            audioMode2 = 1
            updateAudioMode2()

            // Save audio mode to SharedPreferences
            val sharedPreferences4: SharedPreferences =
                getSharedPreferences("audioSet2", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences4.edit()
            editor.putInt("Audio2", audioMode2)
            editor.apply()
        }

        nextText2.setOnClickListener {
            audioMode2 = 2
            updateAudioMode2()

            // Save audio mode to SharedPreferences
            val sharedPreferences4: SharedPreferences =
                getSharedPreferences("audioSet2", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences4.edit()
            editor.putInt("Audio2", audioMode2)
            editor.apply()
        }


        // Choosing "no" shows player 2 and "yes" hides and pauses it. Either choice is saved right
        // away under "AudioHide2".
        noText.setOnClickListener {
            audioHidden2 = 0
            updateAudioHidden2()
            // Save audio mode to SharedPreferences
            val sharedPreferences5: SharedPreferences =
                getSharedPreferences("audioHide2", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences5.edit()
            editor.putInt("AudioHide2", audioHidden2)
            editor.apply()
        }

        yesText.setOnClickListener {
            audioHidden2 = 1
            updateAudioHidden2()

            // Save audio mode to SharedPreferences
            val sharedPreferences5: SharedPreferences =
                getSharedPreferences("audioHide2", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences5.edit()
            editor.putInt("AudioHide2", audioHidden2)
            editor.apply()
        }


        playPause.setOnClickListener {
            if (mediaPlayer2.isPlaying) {
                mediaPlayer2.pause()
            } else {
                mediaPlayer2.start()
            }
        }

        // Toggle the second player once at startup
        if (mediaPlayer2.isPlaying) {
            mediaPlayer2.pause()
        } else {
            mediaPlayer2.start()
        }

        // Tapping either cover opens SongViewActivity. finish() ends this activity, and its
        // onDestroy then releases both players.
        smallImage.setOnClickListener {
            val intent = Intent(this, SongViewActivity::class.java)
            startActivity(intent)
            finish()

        }

        mainBackground.setOnClickListener {
            val intent = Intent(this, SongViewActivity::class.java)
            startActivity(intent)
            finish()
        }

        // Play or pause player 1 on play/pause button click, pausing and resuming the rolling art with it
        playPause.setOnClickListener(PlayerControlListener(this, 9))
        // Set listener for SeekBar progress changes
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Update MediaPlayer position
                    mediaPlayer1.seekTo(progress)
                }
            }

            // The pending updater is removed by the same slider it was posted on, so the thumb
            // does not jump while the user drags it.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                progressTask1?.let {
                    slider.removeCallbacks(it)
                }

            }

            // A new updater is posted after the drag, with the duration read again. 0 is the index
            // passed for player 1's updater and 1 for player 2's.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                val duration1 = mediaPlayer1.duration

                // Restart UpdateTask with the updated position in player 1
                val task = ProgressUpdater(duration1, 0, this@MainActivity)
                progressTask1 = task
                slider.post(task)
            }

        })

        // Handle playPause2 button click
        playPause2.setOnClickListener {
            if (mediaPlayer2.isPlaying) {
                mediaPlayer2.pause()
            } else {
                mediaPlayer2.start()
            }
        }

        // Set listener for SeekBar progress changes

        slider2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Update MediaPlayer position
                    mediaPlayer2.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                progressTask2?.let {
                    slider2.removeCallbacks(it)
                }

            }

            // The same restart for player 2, whose updater is stored in progressTask2 so the next
            // drag or track can remove it.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                val duration2 = mediaPlayer2.duration
                // Restart UpdateTask with the updated position in player 2
                val task = ProgressUpdater(duration2, 1, this@MainActivity)
                progressTask2 = task
                slider2.post(task)
            }

        })


        // Register the back-press callback
        val receiver = PlayerEventListener(this)
        onBackPressedDispatcher.addCallback(receiver)



        // The menu choice is applied to searchEngine1, its icon is swapped and the choice is saved
        // at once. Only the two known items return true, and any other item is left unhandled.
        searchOption.setOnClickListener {
            // Show popup menu to select search option
            val popupMenu = PopupMenu(this@MainActivity, it)
            val layoutResourceId = R.menu.search_option_menu
            popupMenu.menuInflater.inflate(layoutResourceId, popupMenu.menu)

            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.google1 -> {
                        // Handle Google selected
                        searchEngine1 = 0
                        searchOption.setImageResource(R.drawable.main)
                        val sharedPreferences6: SharedPreferences =
                            getSharedPreferences("search", Context.MODE_PRIVATE)
                        val editor: SharedPreferences.Editor = sharedPreferences6.edit()
                        editor.putInt("searchNum", searchEngine1)
                        editor.apply()

                        true
                    }

                    R.id.duckduckgo1 -> {
                        // Handle DuckDuckGo selected
                        searchEngine1 = 1
                        searchOption.setImageResource(R.drawable.bannerlogo)
                        val sharedPreferences6: SharedPreferences =
                            getSharedPreferences("search", Context.MODE_PRIVATE)
                        val editor: SharedPreferences.Editor = sharedPreferences6.edit()
                        editor.putInt("searchNum", searchEngine1)
                        editor.apply()
                        true
                    }

                    else -> false
                }
            }

            // Show the popup menu
            popupMenu.show()
        }

        // Uses the same menu resource and item ids as the first popup, but changes searchEngine2
        // and the "search2" file.
        searchOption2.setOnClickListener {
            // Show popup menu to select search option
            val popupMenu = PopupMenu(this@MainActivity, it)
            val layoutResourceId = R.menu.search_option_menu
            popupMenu.menuInflater.inflate(layoutResourceId, popupMenu.menu)

            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.google1 -> {
                        // Handle Google selected
                        searchEngine2 = 0
                        searchOption2.setImageResource(R.drawable.main)
                        val sharedPreferences7: SharedPreferences =
                            getSharedPreferences("search2", Context.MODE_PRIVATE)
                        val editor: SharedPreferences.Editor = sharedPreferences7.edit()
                        editor.putInt("searchNum2", searchEngine2)
                        editor.apply()

                        true
                    }

                    R.id.duckduckgo1 -> {
                        // Handle DuckDuckGo selected
                        searchEngine2 = 1
                        searchOption2.setImageResource(R.drawable.bannerlogo)
                        val sharedPreferences7: SharedPreferences =
                            getSharedPreferences("search2", Context.MODE_PRIVATE)
                        val editor: SharedPreferences.Editor = sharedPreferences7.edit()
                        editor.putInt("searchNum2", searchEngine2)
                        editor.apply()
                        true
                    }

                    else -> false
                }
            }

            // Show the popup menu
            popupMenu.show()
        }

        // Setup volume controls

        val sharedPrefs1 = getSharedPreferences(volumePrefsName, Context.MODE_PRIVATE)
        val sharedPrefs2 = getSharedPreferences(volumePrefsName2, Context.MODE_PRIVATE)

        val rawVolume1 = sharedPrefs1.getFloat(volumeKey, 100f)
        val rawVolume2 = sharedPrefs2.getFloat(volumeKey2, 100f)

        // Apply to UI
        volumeBar.progress = rawVolume1.toInt()
        volumeBar2.progress = rawVolume2.toInt()

        // Apply to mediaPlayer1
        setVolume1(rawVolume1)

        // Apply to mediaPlayer2
        setVolume2(rawVolume2)

        // Volume bars set the player's volume, save it and apply it to the media in its web page
        volumeBar.setOnSeekBarChangeListener(SeekBarListener(this, 2))

        // After each load: address field, bookmark icon, in-page URL hook and media volume
        web.webViewClient = PageLoadClient(this, 0)

        web2.webViewClient = PageLoadClient(this, 1)

        // The in-page URL hook calls window.AndroidInterface.onUrlChange
        web.addJavascriptInterface(UrlChangeBridge(this), "AndroidInterface")

        web2.addJavascriptInterface(SecondUrlChangeBridge(this), "AndroidInterface")

        volumeBar2.setOnSeekBarChangeListener(SeekBarListener(this, 3))

// Make the image view clickable
        bookmarkWeb1.setOnClickListener {
            // Show bookmark menu
            showBookmarkMenu(bookmarkWeb1)
        }

// Make the image view clickable
        bookmarkWeb2.setOnClickListener {
            // Show bookmark menu
            showBookmarkMenu(bookmarkWeb2)
        }

        // Fades the large cover to transparent over 10 ms at start-up. playTrack makes it visible
        // and opaque again 100 ms after a track starts.
        fadeOut(mainBackground, 10)

        // Apply system bar insets as padding to the root view
        val rootlayout = findViewById<View>(R.id.main)
        // With edge-to-edge on, content would sit under the system bars, so the root is padded by
        // their insets. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootlayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

    }


    /**
     * Highlights the active mode's label and sets the two completion flags. For example, mode 2
     * sets nextOn1, so the end of a track calls skipTracks with songNext. Mode 0 clears both
     * flags, so the completion listener does nothing and playback stops.
     */
    fun updateAudioMode1() {
        // Update UI according to the current audio mode
        when (audioMode1) {
            0 -> {
                // Pause mode
                pauseText1.setBackgroundColor(getColor(R.color.colorPrimary))
                repeatText1.setBackgroundColor(getColor(R.color.colorWhite))
                nextText1.setBackgroundColor(getColor(R.color.colorWhite))

                repeatOn1 = false
                nextOn1 = false
            }

            1 -> {
                // Repeat mode
                repeatText1.setBackgroundColor(getColor(R.color.colorPrimary))
                pauseText1.setBackgroundColor(getColor(R.color.colorWhite))
                nextText1.setBackgroundColor(getColor(R.color.colorWhite))

                // Repeat the selected song for player 1
                repeatOn1 = true
                nextOn1 = false
            }

            2 -> {
                // Next mode
                nextText1.setBackgroundColor(getColor(R.color.colorPrimary))
                repeatText1.setBackgroundColor(getColor(R.color.colorWhite))
                pauseText1.setBackgroundColor(getColor(R.color.colorWhite))

                // Play the next song for player 1
                nextOn1 = true
                repeatOn1 = false
            }
        }


    }

    /**
     * Same mapping for player 2: 0 clears both flags, 1 sets repeatOn2 and 2 sets nextOn2, and the
     * chosen label turns colorPrimary.
     */
    fun updateAudioMode2() {
        // Update UI according to the current audio mode
        when (audioMode2) {

            0 -> {
                // Pause mode
                pauseText2.setBackgroundColor(getColor(R.color.colorPrimary))
                repeatText2.setBackgroundColor(getColor(R.color.colorWhite))
                nextText2.setBackgroundColor(getColor(R.color.colorWhite))
                repeatOn2 = false
                nextOn2 = false
            }

            1 -> {
                // Repeat mode
                repeatText2.setBackgroundColor(getColor(R.color.colorPrimary))
                pauseText2.setBackgroundColor(getColor(R.color.colorWhite))
                nextText2.setBackgroundColor(getColor(R.color.colorWhite))

                // Repeat the selected song for player 2
                repeatOn2 = true
                nextOn2 = false
            }

            2 -> {
                // Next mode
                nextText2.setBackgroundColor(getColor(R.color.colorPrimary))
                repeatText2.setBackgroundColor(getColor(R.color.colorWhite))
                pauseText2.setBackgroundColor(getColor(R.color.colorWhite))

                // Play the next song for player 2
                nextOn2 = true

                repeatOn2 = false
            }
        }
    }


    /**
     * Value 1 hides the player-2 layout and pauses that player if it is playing. Value 0 shows the
     * layout again, but it does not resume playback. Other values change nothing.
     */
    fun updateAudioHidden2() {
        // Update UI according to the current audio mode
        if (audioHidden2 == 1) {
            // First player mode
            yesText.setBackgroundColor(getColor(R.color.colorPrimary))
            noText.setBackgroundColor(getColor(R.color.colorWhite))

            playerLayout2.visibility = View.GONE
            if (mediaPlayer2.isPlaying) {
                mediaPlayer2.pause()
            }
        } else if (audioHidden2 == 0) {
            // Both players mode
            noText.setBackgroundColor(getColor(R.color.colorPrimary))
            yesText.setBackgroundColor(getColor(R.color.colorWhite))

            playerLayout2.visibility = View.VISIBLE

        }
    }


    /**
     * Maps the 0–100 scale to MediaPlayer's 0–1 scale on both channels, so 75 becomes 0.75. It
     * acts only on the current instance, which is why playTrack calls it again on each new player.
     */
    fun setVolume1(volume: Float) {
        // Convert the volume to a value between 0 and 1
        val volumeLevel = volume / 100

        // Set the volume for the first player
        mediaPlayer1.setVolume(volumeLevel, volumeLevel)
    }

    fun setVolume2(volume: Float) {
        // Convert the volume to a value between 0 and 1
        val volumeLevel = volume / 100

        // Set the volume for the second player
        mediaPlayer2.setVolume(volumeLevel, volumeLevel)
    }

    /**
     * Shows one pane for tabIndex, turns its icon blue and the others gray, and hides the rest.
     * Tabs 0 to 2 need the media permission and do nothing while it is missing. Tabs 3 to 6 run
     * without that check.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectTab() {
        when (tabIndex) {
            0 -> {
                // Home tab
                if (checkPermissions()) {
                    // A hidden list means the user is switching to this tab. A visible one means
                    // the tab was tapped again, which scrolls to the top.
                    if (recyclerView.visibility == View.GONE) {
                        home.setImageResource(R.drawable.home_blue)
                        album.setImageResource(R.drawable.album_gray)
                        fav.setImageResource(R.drawable.fav_gray)
                        set.setImageResource(R.drawable.setting_gray)
                        bookmarksBottom.setImageResource(R.drawable.bookmark_gray)
                        recyclerView.visibility = View.VISIBLE
                        scrollView.visibility = View.GONE
                        favRecyclerView.visibility = View.GONE
                        settingScroll.visibility = View.GONE
                        recyclerViewBookmark.visibility = View.GONE
                        resetStreamTab1()
                        resetStreamTab2()

                        // The home list is built once per activity instance. Later visits only
                        // show it again.
                        if (!homeLoaded) {
                            recyclerView.layoutManager = LinearLayoutManager(this)
                            val albumArtUrls = LinkedHashMap<Long, String>()
                            val songs = ArrayList<Song>()

                            val projection = arrayOf(
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.ALBUM_ID,
                            )

                            // Keeps only rows that MediaStore flags as music.
                            val selection = "${MediaStore.Audio.Media.IS_MUSIC} != 0"
                            // Sorting by album, then track number, then id, then title keeps each
                            // album's tracks together in order. playTrackAt's position + 1 follows
                            // this same order.
                            val sortOrder =
                                "${MediaStore.Audio.Media.ALBUM} ASC, ${MediaStore.Audio.Media.TRACK} ASC, ${MediaStore.Audio.Media.ALBUM_ID} ASC, ${MediaStore.Audio.Media.TITLE} ASC"

                            // query may return null, in which case the list stays empty. use
                            // closes the cursor after the loop, even if it throws.
                            contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                selection,
                                null,
                                sortOrder
                            )?.use { cursor ->
                                val titleColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                                val artistColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                                val albumColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                                val durationColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                                val artworkUriColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                                val albumIdColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)

                                while (cursor.moveToNext()) {
                                    val title = cursor.getString(titleColumn)
                                    val artistName = cursor.getString(artistColumn)
                                    val albumName = cursor.getString(albumColumn)
                                    // Integer division drops the milliseconds, so 215432 ms
                                    // becomes 215 s.
                                    val duration = cursor.getInt(durationColumn) / 1000 // Convert milliseconds to seconds
                                    // The DATA column's value goes to Song in fifth position. The
                                    // favourites tab matches this same value against the saved
                                    // favourite paths.
                                    val artworkUri = cursor.getString(artworkUriColumn)
                                    val albumId = cursor.getLong(albumIdColumn)

                                    // Every row gets its album's art URI from the album id, so
                                    // tracks of one album share one image.
                                    val albumArtUri = albumArtUri(albumId)
                                    albumArtUrls[albumId] = albumArtUri.toString()
                                    songs.add(Song( title, artistName,albumName,duration, artworkUri, albumArtUri.toString()))
                                }
                            }

                            // model is what playTrackAt reads in song mode. The adapter gets the
                            // activity as its listener, so taps on a song reach playTrack.
                            model = songs
                            // Initialize the adapter with the model and context
                            val adapter = SongAdapter(songs, this)
                            recyclerView.adapter = adapter

                            //Retrieve the last saved position
                            val sharedPreferences = getSharedPreferences(
                                "my_prefs",
                                MODE_PRIVATE
                            )
                            // Restores the row that savePlaybackPosition stored last. With nothing
                            // saved it returns 0, the top.
                            val lastPosition = sharedPreferences.getInt(lastPositionKey, 0)

                            // Scroll to the last saved item
                            recyclerView.scrollToPosition(lastPosition)

                            homeLoaded = true
                        }
                    } else {
                        // Scroll back to the top
                        recyclerView.smoothScrollToPosition(0)
                    }
                }
            }

            // Album tab: it loads the same way as the home tab, once per instance, and a second
            // tap scrolls to the top.
            1 -> {
                // Album View tab
                if (checkPermissions()) {
                    if (scrollView.visibility == View.GONE) {
                        album.setImageResource(R.drawable.album_blue)
                        home.setImageResource(R.drawable.home_gray)
                        fav.setImageResource(R.drawable.fav_gray)
                        set.setImageResource(R.drawable.setting_gray)
                        bookmarksBottom.setImageResource(R.drawable.bookmark_gray)
                        scrollView.visibility = View.VISIBLE
                        hideHomeList()
                        favRecyclerView.visibility = View.GONE
                        settingScroll.visibility = View.GONE
                        recyclerViewBookmark.visibility = View.GONE
                        resetStreamTab1()
                        resetStreamTab2()
                        if (!albumsLoaded) {
                            // Two albums per grid row.
                            recyclerViewAlbum.layoutManager = GridLayoutManager(this, 2)

                            val albumDataList = ArrayList<Entry>()
                            val projection = arrayOf(
                                MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM_ID
                            )

                            val selection = "${MediaStore.Audio.Media.IS_MUSIC} != 0"
                            // Sorting by album name puts all rows with the same name next to each
                            // other. The loop below relies on that to group them.
                            val sortOrder = "${MediaStore.Audio.Media.ALBUM} ASC"

                            contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                selection,
                                null,
                                sortOrder
                            )?.use { cursor ->
                                val albumColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                                val artistColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                                val albumIdColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)

                                // An entry is written when the album name changes, using the first
                                // row of that group for artist and art. Rows A, A, B give an entry
                                // for A at the switch to B, and B is added after the loop.
                                // Grouping compares names, not ids, and a blank name never
                                // produces an entry.
                                var currentAlbum = ""
                                var artistName = ""
                                var albumArtUri: Uri? = null

                                while (cursor.moveToNext()) {
                                    val nextAlbum = cursor.getString(albumColumn)
                                    val nextArtist = cursor.getString(artistColumn)
                                    val albumId = cursor.getLong(albumIdColumn)

                                    if (nextAlbum != currentAlbum) {
                                        if (!currentAlbum.isBlank()) {
                                            // Add the completed album
                                            albumDataList.add(Entry(currentAlbum, artistName, albumArtUri.toString(), currentAlbum))
                                        }
                                        albumArtUri = albumArtUri(albumId)
                                        currentAlbum = nextAlbum
                                        artistName = nextArtist
                                    }
                                }

                                // Add the last album
                                if (!currentAlbum.isBlank()) {
                                    albumDataList.add(Entry(currentAlbum, artistName, albumArtUri.toString(), currentAlbum))
                                }
                            }

                            albumModel = albumDataList
                            // The album adapter gets the activity as its AlbumListener.
                            val adapter = ItemAdapter(albumDataList, this as AlbumListener)
                            recyclerViewAlbum.adapter = adapter

                            albumsLoaded = true
                        }


                    } else {
                        // Scroll to the top
                        scrollView.smoothScrollTo(0, 0)
                    }
                }
            }

            2 -> {
                // Favorite tab
                if (checkPermissions()) {
                    // There is no loaded flag here, so the favourites list is rebuilt every time
                    // this tab is shown. Changes made elsewhere to the saved set appear on the
                    // next visit.
                    if (favRecyclerView.visibility == View.GONE) {
                        fav.setImageResource(R.drawable.fav_blue)
                        album.setImageResource(R.drawable.album_gray)
                        home.setImageResource(R.drawable.home_gray)
                        set.setImageResource(R.drawable.setting_gray)
                        bookmarksBottom.setImageResource(R.drawable.bookmark_gray)
                        favRecyclerView.visibility = View.VISIBLE
                        scrollView.visibility = View.GONE
                        recyclerView.visibility = View.GONE
                        settingScroll.visibility = View.GONE
                        recyclerViewBookmark.visibility = View.GONE
                        resetStreamTab1()
                        resetStreamTab2()

                        favRecyclerView.layoutManager = LinearLayoutManager(this)

                        val albumArtUrls = LinkedHashMap<Long, String>()

                        val favorites = ArrayList<Song>()
                        val sharedPreferences = getSharedPreferences("music_preferences", MODE_PRIVATE)

                    // Retrieve the set of favorites
                    val favoritePaths: MutableSet<String> = sharedPreferences.getStringSet("favorites", mutableSetOf()) ?: mutableSetOf()

                    val projection = arrayOf(
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ALBUM_ID,
                    )

                    val selection = "${MediaStore.Audio.Media.IS_MUSIC} != 0"
                    val sortOrder =
                        "${MediaStore.Audio.Media.ALBUM} ASC, ${MediaStore.Audio.Media.TRACK} ASC, ${MediaStore.Audio.Media.ALBUM_ID} ASC, ${MediaStore.Audio.Media.TITLE} ASC"

                    contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        null,
                        sortOrder
                    )?.use { cursor ->
                        val titleColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                        val artistColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                        val albumColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                        val durationColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                        val artworkUriColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                        val albumIdColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)

                        while (cursor.moveToNext()) {
                            val title = cursor.getString(titleColumn)
                            val artistName = cursor.getString(artistColumn)
                            val albumName = cursor.getString(albumColumn)
                            val duration = cursor.getInt(durationColumn) / 1000 // Convert milliseconds to seconds
                            val artworkUri = cursor.getString(artworkUriColumn)
                            val albumId = cursor.getLong(albumIdColumn)

                            // A song counts as a favourite only when its DATA value exactly
                            // matches a stored path.
                            if (favoritePaths.contains(artworkUri)) {
                                val albumArtUri = albumArtUri(albumId)
                                albumArtUrls[albumId] = albumArtUri.toString()
                                favorites.add(Song(title, artistName, albumName, duration, artworkUri, albumArtUri.toString()))
                            }
                        }
                    }

                        // modelFav is what playTrackAt reads in favourites mode. It is reloaded
                        // here, so positions refer to the list as it was last shown.
                        modelFav = favorites
                        // Initialize the adapter with the model and context
                        val adapter = SongAdapter(favorites, this)
                        favRecyclerView.adapter = adapter
                    }
                }
            }

            // Settings tab: it only switches panes and icons, with no permission check and no
            // loading.
            3 -> {
                // Settings tab
                set.setImageResource(R.drawable.setting_blue)
                fav.setImageResource(R.drawable.fav_gray)
                album.setImageResource(R.drawable.album_gray)
                home.setImageResource(R.drawable.home_gray)
                settingScroll.visibility = View.VISIBLE
                favRecyclerView.visibility = View.GONE
                scrollView.visibility = View.GONE
                hideHomeList()
                recyclerViewBookmark.visibility = View.GONE
                bookmarksBottom.setImageResource(R.drawable.bookmark_gray)
                resetStreamTab1()
                resetStreamTab2()
            }

            // First browser tab. It hides the second browser and applies the volume bar to the
            // media on the current page: progress 40 sets every element's volume to 0.4.
            4 -> {
                // Stream tab
                set.setImageResource(R.drawable.setting_gray)
                fav.setImageResource(R.drawable.fav_gray)
                album.setImageResource(R.drawable.album_gray)
                home.setImageResource(R.drawable.home_gray)
                settingScroll.visibility = View.GONE
                favRecyclerView.visibility = View.GONE
                scrollView.visibility = View.GONE
                hideHomeList()
                recyclerViewBookmark.visibility = View.GONE
                bookmarksBottom.setImageResource(R.drawable.bookmark_gray)


                stream.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_stream_24_blue
                    ), null, null, null
                )

                // Set text color for STREAM TextView
                stream.setTextColor(ContextCompat.getColor(this, R.color.colorblue))
                homePage.visibility = View.VISIBLE
                web.visibility = View.VISIBLE

                setVideoVolume1(volumeBar.progress / 100.0)
                resetStreamTab2()

            }

            // Second browser tab. It mirrors tab 4, using web2, homePage2 and volumeBar2.
            5 -> {
                // Stream2 tab
                set.setImageResource(R.drawable.setting_gray)
                fav.setImageResource(R.drawable.fav_gray)
                album.setImageResource(R.drawable.album_gray)
                home.setImageResource(R.drawable.home_gray)
                bookmarksBottom.setImageResource(R.drawable.bookmark_gray)
                settingScroll.visibility = View.GONE
                favRecyclerView.visibility = View.GONE
                scrollView.visibility = View.GONE
                hideHomeList()
                recyclerViewBookmark.visibility = View.GONE
                resetStreamTab1()
                stream2.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.baseline_stream_24_blue
                    ), null, null, null
                )

                // Set text color for STREAM2 TextView
                stream2.setTextColor(ContextCompat.getColor(this, R.color.colorblue))
                web2.visibility = View.VISIBLE
                homePage2.visibility = View.VISIBLE

                setVideoVolume2(volumeBar2.progress / 100.0)

            }

            // Bookmarks tab. The list is rebuilt from the "bookmarks" set on every visit. When the
            // key is absent, the list in memory is kept as it is.
            6 -> {
                // Bookmarks tab
                set.setImageResource(R.drawable.setting_gray)
                fav.setImageResource(R.drawable.fav_gray)
                album.setImageResource(R.drawable.album_gray)
                home.setImageResource(R.drawable.home_gray)
                bookmarksBottom.setImageResource(R.drawable.bookmark)
                settingScroll.visibility = View.GONE
                favRecyclerView.visibility = View.GONE
                scrollView.visibility = View.GONE
                hideHomeList()
                recyclerViewBookmark.visibility = View.VISIBLE
                resetStreamTab1()
                resetStreamTab2()




                // Load the saved bookmarks
                val bookmarksSet = sharedPreferences.getStringSet(bookmarksKey, null)
                if (bookmarksSet != null) {
                    bookmarks.clear()
                    // Each saved string is split at its last comma, so "P,Q,R" gives page "P,Q"
                    // and icon "R". A string set keeps no order, so the rebuilt list can come back
                    // in a different order from the one in which bookmarks were added.
                    val list: List<Bookmark> = bookmarksSet.map { string ->
                        // The favicon address holds no comma; the page's address may
                        val url = string.substringBeforeLast(",")
                        val faviconUrl = string.substringAfterLast(",")
                        Bookmark(url , faviconUrl)
                    }
                    bookmarks.addAll(list)

                    bookmarkAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Sets the volume of every audio and video element on the page at the moment of the call.
     * Elements added later keep their own volume. Callers pass bar progress divided by 100,
     * keeping within the 0–1 range that media elements accept.
     */
    fun setVideoVolume1(volume: Double) {
        val js = "document.querySelectorAll('audio, video').forEach(media => media.volume = $volume);"
        web.evaluateJavascript(js, null)
    }

    /**
     * The same script, run in the second WebView.
     */
    fun setVideoVolume2(volume: Double) {
        val js = "document.querySelectorAll('audio, video').forEach(media => media.volume = $volume);"
        web2.evaluateJavascript(js, null)
    }

    /**
     * The add_bookmark button bookmarks the first WebView's page and select_bookmark the second's.
     * Both update the icon that opened the dialog, and then the dialog closes.
     */
    fun showBookmarkMenu(bookmarkWeb: ImageView) {
        // Inflate the layout of the bookmark menu
        val menuView = LayoutInflater.from(this).inflate(R.layout.bookmark_menu, null)

        // Create a dialog to show the bookmark menu
        val dialog = AlertDialog.Builder(this)
            .setView(menuView)
            .create()

        // Set click listeners on the bookmark icons
        menuView.findViewById<ImageView>(R.id.add_bookmark).setOnClickListener {
            addBookmark(web, bookmarkWeb)
            dialog.dismiss()
        }

        menuView.findViewById<ImageView>(R.id.select_bookmark).setOnClickListener {
            addBookmark(web2, bookmarkWeb)
            dialog.dismiss()
        }

        // Set click listener on the cancel button
        menuView.findViewById<ImageView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }

        // Show the bookmark menu dialog
        dialog.show()
    }


    /**
     * Called from bookmark rows. 1 opens the link in browser tab 4 and 2 in browser tab 5, both
     * through the normal search path so the address field and icon are refreshed. Any other value
     * removes the first bookmark whose URL matches exactly and saves the list.
     */
    override fun openLink(link: String, i: Int) {
        when (i) {
            1 -> {
                // Open the link in the first WebView
                tabIndex = 4
                selectTab()
                searchEditText.setText(link)
                // A link with a dot and no spaces counts as a URL, and a link that already has a
                // scheme is loaded unchanged.
                performSearch1()
            }
            2 -> {
                // Open the link in the second WebView
                tabIndex = 5
                selectTab()
                searchEditText2.setText(link)
                performSearch2()
            }
            else -> {
                // Remove the bookmark with this link
                val index = bookmarks.indexOfFirst { it.url == link }
                if (index != -1) {
                    bookmarks.removeAt(index)
                    bookmarkAdapter.notifyItemRemoved(index)
                    saveBookmarks()
                }
            }
        }
    }


    /**
     * Plays path on player 1 or 2. A tap from a list first records which tab it came from, and
     * that choice decides the list later skipping walks. Calls from playTrackAt pass fromList
     * false, so the mode stays as it was even if the tab changed since.
     */
    @SuppressLint("SetTextI18n")
    override fun playTrack(
        title: String,
        songDuration: String?,
        currentTime: String?,
        coverImageUrl: String,
        path: String,
        song: Song?,
        position: Int,
        fromList: Boolean,
        mediaPlayerInt: Int
    ) {
        // Remember which list the playback started from
        if (tabIndex == 1 && fromList) {
            albumMode = true
            songMode = false
            favMode = false
        } else if (tabIndex == 0 && fromList) {
            songMode = true
            albumMode = false
            favMode = false
        } else if (tabIndex == 2 && fromList) {
            favMode = true
            songMode = false
            albumMode = false
        }

        // The old player is stopped and reset only if it is playing, and always released. A new
        // one is then created from the path's URI. The saved volume is applied before start,
        // because a fresh player begins at full volume.
        if (mediaPlayerInt == 1) {
            if (mediaPlayer1.isPlaying) {
                mediaPlayer1.stop()
                mediaPlayer1.reset()
            }
            mediaPlayer1.release()
            mediaPlayer1 = MediaPlayer.create(this, Uri.parse(path))
            setVolume1(getSharedPreferences(volumePrefsName, Context.MODE_PRIVATE).getFloat(volumeKey, 100f))
            mediaPlayer1.start()
            if (rollingEnabled) {
                mainBackground.startAnimation(rollingAnimation)
                rollingEnabled = true
            }
            // The bar's max is the duration in milliseconds. A 3-minute track gives 180000, which
            // matches the units of seekTo.
            slider.max = mediaPlayer1.duration
            // The listener keeps position. Repeat calls skipTracks with songPrev, which replays
            // index position. Next uses songNext, which plays position + 1 and wraps to 0 past the
            // end of the list.
            mediaPlayer1.setOnCompletionListener {
                if (repeatOn1) {
                    skipTracks(position, 1, false, true)
                } else if (nextOn1) {
                    skipTracks(position, 1, true, false)
                }
            }
            // The previous updater is removed before the new one is posted, so two loops never
            // drive the same bar.
            progressTask1?.let {
                slider.removeCallbacks(it)
            }
            val duration = mediaPlayer1.duration
            val task = ProgressUpdater(duration, 0, this)
            progressTask1 = task
            slider.post(task)
            audioTimeTextView.text = currentTime
            totalTimeText.text = songDuration
            songTitleTextView.text = title

            // The small cover is a 48-pixel circle. Skipping the memory cache makes each track
            // reload its art from the disk cache.
            Glide.with(this)
                .load(coverImageUrl)
                .centerInside()
                .override(48, 48)
                .circleCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(smallImage)

            Glide.with(this)
                .load(coverImageUrl)
                .centerInside()
                .override(300, 300)
                .circleCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

                    // The bar colours are taken from the art only once it has loaded. Returning
                    // false in both callbacks leaves Glide to put the image on the view, or to
                    // handle the failure, in its usual way.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Recolour player 1's bar from the art once it is shown
                        ColorPaletteTask(this@MainActivity, 1).run()
                        return false
                    }
                })
                .into(mainBackground)

            // The start-up fadeOut left the cover transparent, so 100 ms after a track starts it
            // is made visible and fully opaque.
            Handler(Looper.getMainLooper()).postDelayed({
                // The start's fade-out hid the art; show it again
                mainBackground.visibility = View.VISIBLE
                mainBackground.alpha = 1f
            }, 100)
        } else if (mediaPlayerInt == 2 && audioHidden2 == 0) {
            if (mediaPlayer2.isPlaying) {
                mediaPlayer2.stop()
                mediaPlayer2.reset()
            }
            mediaPlayer2.release()
            mediaPlayer2 = MediaPlayer.create(this, Uri.parse(path))
            setVolume2(getSharedPreferences(volumePrefsName2, Context.MODE_PRIVATE).getFloat(volumeKey2, 100f))
            mediaPlayer2.start()
            slider2.max = mediaPlayer2.duration
            mediaPlayer2.setOnCompletionListener {
                if (repeatOn2) {
                    skipTracks(position, 2, false, true)
                } else if (nextOn2) {
                    skipTracks(position, 2, true, false)
                }
            }
            progressTask2?.let {
                slider2.removeCallbacks(it)
            }
            val duration = mediaPlayer2.duration
            val task = ProgressUpdater(duration, 1, this)
            progressTask2 = task
            slider2.post(task)
            audioTimeTextView2.text = currentTime
            totalTimeText2.text = songDuration
            songTitleTextView2.text = title
        } else {
            Toast.makeText(this, getString(R.string.player2_hidden_message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Puts the first browser's tab label back to gray with black text and hides its page and home
     * view. The WebView keeps its page while hidden.
     */
    private fun resetStreamTab1() {
        // Set drawable for STREAM TextView
        stream.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(this, R.drawable.baseline_stream_24_gray), null, null, null
        )

        // Set text color for STREAM TextView
        stream.setTextColor(ContextCompat.getColor(this, R.color.black))
        web.visibility = View.GONE
        homePage.visibility = View.GONE
    }

    /**
     * The same reset for the second browser.
     */
    private fun resetStreamTab2() {
        // Set drawable for STREAM2 TextView
        stream2.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(this, R.drawable.baseline_stream_24_gray), null, null, null
        )

        // Set text color for STREAM2 TextView
        stream2.setTextColor(ContextCompat.getColor(this, R.color.black))
        web2.visibility = View.GONE
        homePage2.visibility = View.GONE
    }


    /**
     * Nothing is added when the WebView has no URL, and the icon turns gray. A new URL is stored
     * with an icon address made of https, the page's host and /favicon.ico. An existing bookmark
     * only gets its icon address filled in if that address was empty. Duplicates are matched on
     * the exact URL.
     */
    fun addBookmark(web: WebView, bookmarkWeb: ImageView) {
        val url = web.url
        url?.let {

            val existingBookmark = bookmarks.firstOrNull { it.url == url }
            if (existingBookmark == null) {

                val faviconUrl = "https://${Uri.parse(url).host}/favicon.ico"
                val bookmark = Bookmark(it, faviconUrl)
                bookmarks.add(bookmark)
                bookmarkAdapter.notifyItemInserted(bookmarks.size - 1)
                saveBookmarks()
            } else if (existingBookmark.faviconUrl.isEmpty()) {
                // Update the favicon URL if it was initially empty
                val faviconUrl = "https://${Uri.parse(url).host}/favicon.ico"
                existingBookmark.faviconUrl = faviconUrl
                bookmarkAdapter.notifyItemChanged(bookmarks.indexOf(existingBookmark))
                saveBookmarks()
            }


            // Change the drawable of the ImageView to indicate the bookmark state
            bookmarkWeb.setImageResource(R.drawable.bookmark)
        } ?: run {
            // No page loaded, show the unbookmarked state
            bookmarkWeb.setImageResource(R.drawable.bookmark_gray)
        }
    }





    /**
     * songNext plays position + 1 and songPrev replays position, in whichever list the mode flag
     * names. Favourites do their repeat after the when. Because playTrack sets only one mode, no
     * track is played twice. Any exception from playTrackAt, such as an uninitialised list or an
     * index on an empty list, shows as a toast.
     */
    override fun skipTracks(
        position: Int,
        mediaPlayerInt: Int,
        songNext: Boolean,
        songPrev: Boolean
    ) {
        try {
            when {
                // If in songMode, handle next/previous track navigation
                songMode -> {

                    if (songNext) {
                        playTrackAt(position + 1, mediaPlayerInt)
                    }
                    if (songPrev) {
                        playTrackAt(position, mediaPlayerInt)
                    }

                }
                // If in albumMode, handle next/previous track navigation
                albumMode -> {
                    if (songNext) {
                        playTrackAt(position + 1, mediaPlayerInt)
                    }
                    if (songPrev) {
                        playTrackAt(position, mediaPlayerInt)
                    }

                }

                // If in favMode, only the next track is handled here
                favMode -> {
                    if (songNext) {
                        playTrackAt(position + 1, mediaPlayerInt) // Play the next song in the playlist
                    }

                }
            }
            // favMode's repeat is handled here; the other modes repeat above
            if (songPrev && favMode) {
                playTrackAt(position, mediaPlayerInt)
            }
        } catch (e: Exception) {
            // Handle any exceptions during track navigation
            Toast.makeText(this, "${e}", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Collects every required permission not yet granted. If none is missing it returns true.
     * Otherwise it requests all the missing ones with the first request code and returns false,
     * and the outcome arrives in onRequestPermissionsResult. Tabs 0 to 2 call this on every visit,
     * so a denied permission is asked for again each time.
     */
    private fun checkPermissions(): Boolean {
        val listPermissionsNeeded = ArrayList<String>()
        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission)
            }
        }

        // An empty permission name throws IllegalArgumentException. Below API 33, entries equal to
        // POST_NOTIFICATIONS are counted, and if every missing entry is one of them the method
        // returns false without asking.
        if (listPermissionsNeeded.isNotEmpty()) {
            val permissions = listPermissionsNeeded.toTypedArray()
            val deniedPermissionIndexes = HashSet<Int>()

            // Check for null or empty values
            for (i in permissions.indices) {
                if (TextUtils.isEmpty(permissions[i])) {
                    throw IllegalArgumentException(
                        "Permission request for permissions " + Arrays.toString(permissions)
                                + " must not contain null or empty values"
                    )
                }

                // Check for POST_NOTIFICATIONS permission for API < 33
                if (Build.VERSION.SDK_INT < 33) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.POST_NOTIFICATIONS)) {
                        deniedPermissionIndexes.add(i)
                    }
                }
            }

            val requiredPermissionsLength: Int = deniedPermissionIndexes.size
            val requiredPermissions: Array<String?> = if (requiredPermissionsLength > 0)
                arrayOfNulls(permissions.size - requiredPermissionsLength)
            else
                arrayOf(*permissions)

            if (requiredPermissionsLength > 0) {
                if (requiredPermissionsLength == permissions.size) {
                    // If no required permissions, exit
                    return false
                }

                var index = 0
                for (i in permissions.indices) {
                    if (!deniedPermissionIndexes.contains(i)) {
                        requiredPermissions[index++] = permissions[i]
                    }
                }
            }

            // Request permissions
            requestPermissions(permissions, permissionRequestCode)
            return false
        }
        return true
    }

    /**
     * If every result is granted, the activity is started again and this one finished, so onCreate
     * runs again with media access, unless restartPending is set. Otherwise a permission that is
     * still denied and no longer gets a rationale means the user chose not to be asked again; the
     * dialog then leads to the app's system settings. Any other denial only shows a toast.
     */
    private fun onPermissionsChecked(permissions: Array<String>, grantResults: IntArray) {
        // Check if results array is valid
        if (grantResults.isNotEmpty()) {
            // Determine if all permissions were granted
            val allPermissionsGranted = grantResults.all { it != PackageManager.PERMISSION_DENIED }

            if (allPermissionsGranted) {
                if (!restartPending) {
                    // Restart the activity to reflect permission changes
                    val restartIntent = Intent(this, MainActivity::class.java)
                    startActivity(restartIntent)
                    finish()
                }
            } else {
                // Permissions not granted, check if any permission is denied
                var anyPermissionDenied = false

                // Loop through each permission to check if it is denied permanently
                for (permission in permissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                        && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED
                    ) {
                        anyPermissionDenied = true
                        break
                    }
                }

                if (anyPermissionDenied) {
                    // If permission is permanently denied, show a dialog to guide the user to settings


                    val exitMessage = getString(R.string.permission_denied_exit_message)
                    val goToSettings = getString(R.string.go_to_settings)
                    val dismiss = getString(R.string.dismiss_text)

                    val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
                        .setMessage(exitMessage)
                        .setPositiveButton(goToSettings) { _, _ ->
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                            startActivity(intent)
                        }
                        .setNegativeButton(dismiss) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .create()

                    // Set the button text color once the dialog is shown
                    dialog.setOnShowListener {
                        // Button colours are set in the show listener because getButton returns
                        // the buttons only once the dialog has been shown.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getColor(R.color.colorPrimary))
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(getColor(R.color.colorPrimary))
                    }
                    dialog.show()


                } else {
                    // Inform the user that the permissions are denied
                    Toast.makeText(this, getString(R.string.permissions_denied_exit_message), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Takes the song at position from the list the current mode names and plays it with fromList
     * false. With no mode set it returns without playing. Positions wrap around: with 12 songs, 12
     * becomes 0 and -1 becomes 11.
     */
    fun playTrackAt(position: Int, mediaPlayerInt: Int) {
        val modelList: List<Any> = when {
            songMode -> model
            albumMode -> modelMusic
            favMode -> modelFav
            else -> return // Exit if there's no mode selected
        }

        var validPosition = position

        // Adjust the position to ensure it stays within bounds
        if (validPosition >= modelList.size) {
            validPosition = 0 // Wrap around to the first song
        } else if (validPosition < 0) {
            validPosition = modelList.size - 1 // Wrap around to the last song
        }

        // Retrieve the song from the model list
        val song = modelList[validPosition] as Song
        // The formatted duration fills both the total-time and current-time texts for tracks
        // started here.
        val songTitle = song.title
        val songDuration = song.getFormattedDuration()
        val currentTime = song.getFormattedDuration()
        val songArtUri = song.artworkUri
        val songPath = song.path


        playTrack(songTitle, songDuration, currentTime, songArtUri, songPath, song, validPosition, false, mediaPlayerInt)

    }

    fun performSearch1() {
        val query = searchEditText.text.toString().trim()
        val isURL = query.contains(".") && !query.contains(" ")
        // Load URLs directly, otherwise build a search URL for the selected engine
        val urlToLoad = if (isURL) {
            if (!URLUtil.isValidUrl(query)) "https://$query" else query
        } else {
            when (searchEngine1) {
                0 -> "https://www.google.com/search?q=${Uri.encode(query)}"
                1 -> "https://www.duckduckgo.com/?q=${Uri.encode(query)}"
                else -> ""
            }
        }

        // Load the URL in the WebView
        web.loadUrl(urlToLoad)

        // Update the searchEditText with the URL
        searchEditText.setText(urlToLoad)

        // Clear focus from the search field
        searchEditText.clearFocus()

        // Hide the keyboard
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchEditText.windowToken, 0)

        // Hide the cursor
        searchEditText.isCursorVisible = false

        // Check if the currently loaded URL is bookmarked and update the bookmark icon accordingly
        val currentUrl = urlToLoad.stripTrailingSlash()
        val isBookmarked = bookmarks.any {
            it.url.stripTrailingSlash() == currentUrl
        }
        bookmarkWeb1.setImageResource(
            if (isBookmarked) R.drawable.bookmark else R.drawable.bookmark_gray
        )
    }

    /**
     * The same flow for the second browser, using searchEngine2, web2, searchEditText2 and
     * bookmarkWeb2.
     */
    fun performSearch2() {
        // Get the input from the second search field
        val query = searchEditText2.text.toString().trim()

        // Check if the input is a URL
        val isURL = query.contains(".") && !query.contains(" ")

        // Determine the URL to load: if it's a URL, load directly; else, build the search URL
        val urlToLoad = if (isURL) {
            if (!URLUtil.isValidUrl(query)) "https://$query" else query
        } else {
            when (searchEngine2) {
                0 -> "https://www.google.com/search?q=${Uri.encode(query)}"
                1 -> "https://www.duckduckgo.com/?q=${Uri.encode(query)}"
                else -> ""
            }
        }

        // Load the URL in the WebView
        web2.loadUrl(urlToLoad)

        // Update the searchEditText2 with the final URL
        searchEditText2.setText(urlToLoad)

        // Clear focus from the search field
        searchEditText2.clearFocus()

        // Hide the keyboard
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchEditText2.windowToken, 0)

        // Hide the cursor
        searchEditText2.isCursorVisible = false

        // Check if the current URL is bookmarked, and update the bookmark icon accordingly
        val currentUrl = urlToLoad.stripTrailingSlash()
        val isBookmarked = bookmarks.any { it.url.stripTrailingSlash() == currentUrl }

        bookmarkWeb2.setImageResource(
            if (isBookmarked) R.drawable.bookmark else R.drawable.bookmark_gray
        )


    }

    /**
     * Each bookmark is stored as page URL, a comma, then icon URL, in a string set. Equal strings
     * collapse into one and the order is lost. An empty list writes an empty set rather than
     * removing the key, so tab 6 clears its list on the next visit.
     */
    fun saveBookmarks() {
        val bookmarksList = bookmarks.map { bookmark ->
            "${bookmark.url},${bookmark.faviconUrl}"
        }

        val bookmarksSet = when (bookmarksList.size) {
            0 -> emptySet()
            1 -> setOf(bookmarksList[0])
            else -> bookmarksList.toSet()
        }
        sharedPreferences.edit().putStringSet(bookmarksKey, bookmarksSet).apply()
    }

    /**
     * The scroll position is saved only while the home list is visible, just before it is hidden.
     */
    fun hideHomeList() {
        if (recyclerView.visibility == View.VISIBLE) {
            savePlaybackPosition()
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * The position is the index of the first row at least partly on screen. The cast needs the
     * LinearLayoutManager that tab 0 installs. onPause calls this only when the list has children.
     */
    fun savePlaybackPosition() {

        // Use LinearLayoutManager to determine the first visible position
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val currentPosition = layoutManager.findFirstVisibleItemPosition()

        // Saving the last visible position in SharedPreferences
        val sharedPreferences =
            getSharedPreferences("my_prefs", MODE_PRIVATE)
        sharedPreferences.edit().putInt(lastPositionKey, currentPosition).apply()
    }

    /**
     * Both request codes are handled the same way. Results for any other code are passed only to
     * the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode || requestCode == permissionRequestCode2) {
            onPermissionsChecked(permissions, grantResults)
        }
    }
    /**
     * Saves the tab, the play modes, the search engines, player 2's visibility and player 1's
     * volume bar. These are the values onCreate reads back on the next start. The home list
     * position is saved only if the list has laid out rows.
     */
    override fun onPause() {
        super.onPause()

        // Save the home list scroll position
        if (recyclerView.childCount != 0) {
            savePlaybackPosition()
        }

        // Save the savedHome state
        val sharedPreferences8: SharedPreferences =
            getSharedPreferences("homeSave", Context.MODE_PRIVATE)
        val editor8: SharedPreferences.Editor = sharedPreferences8.edit()
        editor8.putInt("homeSave2", savedHome)
        editor8.apply()

        // Save the current tab position
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("MyTabPos", Context.MODE_PRIVATE)
        val editor1: SharedPreferences.Editor = sharedPreferences.edit()
        editor1.putInt("lastTabPosition", tabIndex)
        editor1.apply()

        // Save audio mode preferences for player 1
        val sharedPreferences2: SharedPreferences =
            getSharedPreferences("audioSet", Context.MODE_PRIVATE)
        val editor2: SharedPreferences.Editor = sharedPreferences2.edit()
        editor2.putInt("Audio1", audioMode1)
        editor2.apply()

        // Save search engine preferences for WebView 1
        val sharedPreferences5: SharedPreferences =
            getSharedPreferences("search", Context.MODE_PRIVATE)
        val editor5: SharedPreferences.Editor = sharedPreferences5.edit()
        editor5.putInt("searchNum", searchEngine1)
        editor5.apply()

        // Save search engine preferences for WebView 2
        val sharedPreferences7: SharedPreferences =
            getSharedPreferences("search2", Context.MODE_PRIVATE)
        val editor7: SharedPreferences.Editor = sharedPreferences7.edit()
        editor7.putInt("searchNum2", searchEngine2)
        editor7.apply()

        // Save audio mode preferences for player 2
        val sharedPreferences3: SharedPreferences =
            getSharedPreferences("audioSet2", Context.MODE_PRIVATE)
        val editor3: SharedPreferences.Editor = sharedPreferences3.edit()
        editor3.putInt("Audio2", audioMode2)
        editor3.apply()

        // Save audio hidden preferences for player 2
        val sharedPreferences4: SharedPreferences =
            getSharedPreferences("audioHide2", Context.MODE_PRIVATE)
        val editor4: SharedPreferences.Editor = sharedPreferences4.edit()
        editor4.putInt("AudioHide2", audioHidden2)
        editor4.apply()

        // Save volume settings for player 1
        val volumePrefs = getSharedPreferences(volumePrefsName, Context.MODE_PRIVATE)
        volumePrefs.edit().putFloat(volumeKey, volumeBar.progress.toFloat()).apply()
    }

    /**
     * isInitialized guards the lateinit players before they are released.
     */
    override fun onDestroy() {
        if (::mediaPlayer1.isInitialized) {
            mediaPlayer1.release()
        }
        if (::mediaPlayer2.isInitialized) {
            mediaPlayer2.release()
        }
        super.onDestroy()

    }

    /**
     * DEFAULT_VALUE is the fallback for every int setting that onCreate reads.
     */
    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Builds the album art content URI with the album id appended as the last path segment, so
         * id 42 ends in /albumart/42.
         */
        @JvmStatic
        fun albumArtUri(albumId: Long): Uri {
            val sArtworkUri: Uri = Uri.parse("content://media/external/audio/albumart")
            return ContentUris.withAppendedId(sArtworkUri, albumId)
        }

        /**
         * Removes exactly one trailing slash: "x//" becomes "x/" and "x" is unchanged.
         */
        @JvmStatic
        fun String.stripTrailingSlash(): String {
            return if (endsWith("/")) substring(0, length - 1) else this
        }

        /**
         * Shows the filled icon when a bookmark's URL exactly equals the page URL, and the gray
         * one when none does. With no URL at all it shows the filled icon. Unlike performSearch1,
         * it does not strip trailing slashes before comparing.
         */
        @JvmStatic
        fun setBookmarkIcon(activity: MainActivity, web: WebView, bookmarkWeb: ImageView) {
            val url = web.url
            if (url != null) {
                val iconResId = if (activity.bookmarks.any { it.url == url }) {
                    R.drawable.bookmark
                } else {
                    R.drawable.bookmark_gray
                }
                bookmarkWeb.setImageResource(iconResId)
            } else {
                bookmarkWeb.setImageResource(R.drawable.bookmark)
            }
        }

        /**
         * Animates alpha from 1 to 0 over duration milliseconds. FadeOutAnimatorListener is
         * attached to the set, and the fade starts at once.
         */
        @JvmStatic
        fun fadeOut(imageView: ImageView, duration: Int) {
            val alphaOut = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)

            val animatorSet = AnimatorSet().apply {
                playTogether(alphaOut)
                this.duration = duration.toLong()
                addListener(FadeOutAnimatorListener(imageView))
            }
            animatorSet.start()
        }
    }
}
