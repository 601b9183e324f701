package ua.com.wl.dlp.data.db.entities.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A city with shops; the native city (is_native) is the consumer's own one.
 */
@Parcelize
@Entity(tableName = "cities")
data class City(
    @PrimaryKey
    val id: Int,
    val name: String,
    @ColumnInfo(name = "is_native")
    val isNative: Boolean,
) : Parcelable
