/*
 * Starts the app's Compose UI inside a Material theme and joins Hilt's activity component by hand.
 * onCreate injects the activity through that component before super.onCreate runs. The default
 * view model factory is swapped for Hilt's, so hiltViewModel() in the composables gets view models
 * built with their injected constructor arguments.
 */
package com.alvevex

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import com.alvevex.ui.main.MainScreen
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The app's one screen. Joins the Hilt activity component by hand, as Hilt's generated base class
 * would, so that hiltViewModel() builds the view models.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    /**
     * Created on first use, which is the injection in onCreate, and then kept, so every later call
     * returns the same component.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                MainScreen()
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
