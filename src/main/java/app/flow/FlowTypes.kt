package app.flow

/** A cold flow of values, and the collector its values go to (kotlinx.coroutines' types). */
typealias FlowCollector = kotlinx.coroutines.flow.Flow<Any?>
typealias Collector = kotlinx.coroutines.flow.FlowCollector<Any?>
