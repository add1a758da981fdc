/*
 * An activity that only sets its layout in onCreate; with no fields of its own, it keeps no state
 * beyond what its views save.
 */
package com.alrera.SimulSound

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

// The song view screen, opened from the small art or the background art.
class SongViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_song_view)
    }
}
