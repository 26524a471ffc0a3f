/*
 * Listens to one sensor and turns each non-empty reading into a SensorReading for the callback.
 * register must be called before any events arrive, and unregister stops them. Each accepted event
 * launches a separate coroutine in the session scope on the sensor dispatcher, so onSensorChanged
 * never waits for the callback to handle a sample.
 */
package ru.fp.sdk.corext

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import kotlinx.coroutines.launch

class SensorCollector(
    private val sensorCallback: SensorKind,
    private val sensorManager: SensorManager,
    private val sensor: Sensor,
    private val dispatcherHolder: DispatcherHolder,
    private val scope: SessionState
) : SensorEventListener {
    /**
     * The period is in microseconds, so 5000 asks for about 200 samples per second. Callbacks
     * arrive on BackgroundThreads' handler, not the main thread.
     */
    fun register() {
        // Sampling period is given in microseconds.
        sensorManager.registerListener(
            this,
            sensor,
            5000,
            BackgroundThreads.handlerLazy.value as Handler
        )
    }

    fun unregister() {
        // This removes the listener from every sensor it was registered for on this manager.
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Null events are dropped without producing a sample.
        val rawEvent = event ?: return
        val values = rawEvent.values
        // Empty readings carry no data, so no sample is built from them.
        if (values.isEmpty()) return
        // The array is copied because the framework may reuse the event object, while the sample
        // is read later on another coroutine.
        val valuesCopy = values.copyOf()
        val sample = SensorReading(
            timestampNanos = rawEvent.timestamp,
            values = valuesCopy
        )
        // Each reading gets its own launch; this call returns before onSample runs.
        scope.launch(dispatcherHolder.sensorDispatcher) { sensorCallback.onSample(sample) }
    }

    /**
     * Accuracy changes are ignored and produce no sample.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
