package com.alvevex

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.room.Room
import com.alvevex.data.local.AppDatabase
import com.alvevex.data.local.LocationEntity
import com.alvevex.data.repository.LocationRepository
import java.io.File
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import kotlin.coroutines.ContinuationInterceptor
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/**
 * The app as a user meets it: MainActivity started under Robolectric, its screen read and touched
 * through Compose semantics. Places are stored, and read back, through the app's own repository on
 * its database file.
 */
class AppScreen private constructor(val controller: ActivityController<MainActivity>) {
    val activity: MainActivity get() = controller.get()

    /** Lets the clock run on by [millis], a frame at a time. */
    fun idle(millis: Long = 400) {
        repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** Lets frames run, and background work finish, until [condition] holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Not seen: $what. On screen: ${texts()}" }
            idle(32)
            Thread.sleep(5)
        }
    }

    fun waitForText(text: String) = waitFor(text) { text in texts() }

    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(): List<SemanticsNode> {
        // Laid out first, as a frame on a device would: Robolectric leaves windows above the activity's unmeasured.
        return windows().flatMap(::composeRoots).onEach { it.measureAndLayoutForTest() }.flatMap { withChildren(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun withChildren(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::withChildren)

    /** Texts and content descriptions on screen, in every window. */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** The page indicator's dots, one a page, true for the current one. */
    fun pageDots(): List<Boolean> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Selected) }

    /** A finger's slow swipe across the screen, from and to fractions of its width and height. */
    fun swipe(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val view = activity.window.decorView
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = view.dispatchTouchEvent(
            MotionEvent.obtain(
                start, start + step * 20, action,
                view.width * (fromX + (toX - fromX) * step / 10), view.height * (fromY + (toY - fromY) * step / 10), 0
            )
        )
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 10)
        idle(1000)
    }

    fun node(text: String): SemanticsNode = nodes().firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
    } ?: error("No \"$text\" on screen: ${texts()}")

    fun click(text: String) = act(text) { it.config.getOrNull(SemanticsActions.OnClick)?.action }

    fun longClick(text: String) = act(text) { it.config.getOrNull(SemanticsActions.OnLongClick)?.action }

    fun type(text: String) {
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }

    /** Runs the action that the node showing [text], or the nearest node around it, has. */
    private fun act(text: String, action: (SemanticsNode) -> (() -> Boolean)?) {
        var node: SemanticsNode? = node(text)
        while (node != null && action(node) == null) node = node.parent
        checkNotNull(node) { "Nothing to touch at \"$text\"" }.let { action(it)!!() }
        idle()
    }

    private fun windows() = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")

    /** Draws every window, the activity's and those above it, such as a sheet or a dialog. */
    fun screenshot(file: File): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        windows().forEach { it.draw(android.graphics.Canvas(bitmap)) }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** Starts the app from its launcher activity. */
        fun start(): AppScreen {
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            // Compose keeps the Choreographer of the first test in this JVM; Robolectric makes a new one a test.
            (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let {
                ReflectionHelpers.setField(it, "choreographer", Choreographer.getInstance())
                ReflectionHelpers.setField(it, "scheduledFrameDispatch", false)
                ReflectionHelpers.setField(it, "scheduledTrampolineDispatch", false)
            }
            return AppScreen(Robolectric.buildActivity(MainActivity::class.java).setup()).also { it.idle() }
        }

        /** A repository on a database of its own over the app's file, as after a restart. */
        private fun repository(): Pair<LocationRepository, AppDatabase> {
            val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "alvevex.db").build()
            return LocationRepository(database.locationDao()) to database
        }

        /** A place on the equator where the clock now reads about [hour], in a whole-hour zone. */
        fun placeAt(name: String, hour: Int): LocationEntity {
            val offset = (hour - LocalTime.now(ZoneOffset.UTC).hour + 36) % 24 - 12
            val zone = if (offset == 0) "Etc/GMT" else "Etc/GMT" + (if (offset > 0) "-" else "+") + abs(offset)
            return LocationEntity(name = name, latitude = 0.0, longitude = offset * 15.0, timezoneId = zone)
        }

        fun store(vararg places: LocationEntity) = runBlocking {
            val (repository, database) = repository()
            places.forEach { repository.addLocation(it) }
            database.close()
        }

        fun stored(): List<LocationEntity> = runBlocking {
            val (repository, database) = repository()
            repository.getAllLocations().first().also { database.close() }
        }
    }
}
