package com.zq.zqbao.data.remote.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Reads an int sent as a number, a numeric string or a boolean; anything else reads as null. */
private fun JsonReader.readFlexibleInt(): Int? = when (peek()) {
    JsonToken.NUMBER -> nextDouble().toInt()
    JsonToken.STRING -> nextString().trim().let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }
    JsonToken.BOOLEAN -> if (nextBoolean()) 1 else 0
    else -> { skipValue(); null }
}

/** Int field that the server may send as text or boolean; missing or unreadable gives 0. */
class FlexibleIntAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter, value: Int?) { out.value(value) }

    override fun read(reader: JsonReader): Int = reader.readFlexibleInt() ?: 0
}

/** Like FlexibleIntAdapter, but keeps null. */
class FlexibleNullableIntAdapter : TypeAdapter<Int?>() {
    override fun write(out: JsonWriter, value: Int?) { out.value(value) }

    override fun read(reader: JsonReader): Int? = reader.readFlexibleInt()
}

typealias TakudFlexibleIntAdapter = FlexibleIntAdapter
