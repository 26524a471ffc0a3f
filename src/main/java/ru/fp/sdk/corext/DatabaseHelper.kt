/*
 * Opens an on-device SQLite database at schema version 2 and gives coroutine callers one-at-a-time
 * access to it. SQL text is kept as byte arrays that decode turns into strings, which are joined
 * with table and column name constants from other classes. onCreate builds the creation script in
 * one StringBuilder and runs it statement by statement. createSchema runs five statements against
 * named tables and then calls onCreate on the same database. withDatabase, insert and runQuery
 * each switch to Dispatchers.IO and hold the shared mutex, so these three never overlap. Upgrades
 * go to DatabaseMigrations and downgrades are ignored.
 */
package ru.fp.sdk.corext

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.database.sqlite.transaction
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The version passed here is 2, so an existing file at version 1 goes through onUpgrade when the
 * database is first opened, and a file at a higher version reaches the empty onDowngrade.
 */
class DatabaseHelper(context: Context, name: String): SQLiteOpenHelper(context, name.resolve(), null, 2) {

    /**
     * Public so that code outside this class can lock the same mutex. Mutex is not reentrant, so
     * code that already holds it and then calls insert, withDatabase or runQuery waits forever.
     */
    @JvmField
    val mutex = Mutex()

    init {
        // Reading writableDatabase opens the file at construction, which runs onConfigure and then
        // onCreate or onUpgrade on the constructing thread, before any suspend method is called.
        writableDatabase
    }

    // Runs one statement per known table, then builds the schema again through onCreate.
    fun createSchema(){
        val database = writableDatabase
        // Each of the five calls joins a decoded prefix with a table name constant. None runs
        // inside a transaction, so if execSQL throws, the statements before it stay applied, the
        // exception leaves createSchema, and onCreate is never reached.
        database.execSQL(
            decode(
                byteArrayOf(
                    68, -50, -40, -90, 82, -111, -22, 40, 79, -43, -92, 14, 82, 80, 83, -83, 32, 10, 27, -33, 65, 84,
                    6, 21, -123, 65, -128, -15, 66, 59, -84, 119, 76, -87, -43, 70, -91, 69, 116, 122, -1, -80, 32, 73, -51,
                    73, -36, 84, 11, 70, 71, -1, 32, 108, 60, -43, -109, 69, 104, -117, 88, -88, -33, 16, 113, 73, 5, -19,
                    18, -48, 83, -70, 30, -70, 123, 84, 123, 23, -56, 83, 74, -67, -85, 32, -127, -22
                ),
                listOf(3, 3, 4, 2, 4, 3, 2, 3, 4, 4, 2, 3, 2, 4, 2, 4, 4, 4, 3, 3, 2)
            ) + TableSql.FIRST_TABLE
        )
        database.execSQL(
            decode(
                byteArrayOf(
                    68, -42, 17, 43, 82, 57, 120, -89, -64, 79, -88, -92, 80, 17, -53, -87, 32, -37, 12, 55, -93, 84,
                    94, 31, -52, -118, 65, -125, -108, -109, 66, -39, 2, -9, 76, 75, 40, -90, 69, -23, 71, 32, -27, -50, 73,
                    46, 0, 70, -112, -69, 98, -40, 32, 87, -68, 69, 93, -102, -56, 88, -112, -118, 77, 73, -116, 79, 8, 83,
                    90, -66, -5, 72, 84, 72, -54, 83, 104, 54, -100, 114, 32, -91, -103
                ),
                listOf(3, 4, 2, 3, 4, 4, 3, 3, 3, 2, 2, 2, 4, 2, 3, 3, 3, 4, 2, 4, 2)
            ) + TableSql.SECOND_TABLE
        )
        database.execSQL(
            decode(
                byteArrayOf(
                    68, 96, 61, 119, 36, 82, -89, -81, 69, -49, 79, -99, 116, 31, 80, 100, 60, 81, 32, 102, -63, 84,
                    28, 38, 65, -119, -116, 66, -40, 23, 76, 110, 98, -87, -58, 69, 54, 28, 32, -12, 81, 73, 50, -62, 96,
                    70, -1, 69, -97, 32, -112, 84, 57, 67, 69, 100, -16, 80, 87, 88, 25, 79, 115, 73, 74, -75, 83, -54,
                    -113, 20, -40, 84, -59, 32, 92, 83, 85, -99, 32, 76, 22, -112, 41
                ),
                listOf(4, 4, 3, 3, 2, 2, 2, 2, 4, 2, 2, 3, 3, 4, 4, 3, 2, 4, 3, 2, 4)
            ) + CellQueryConfig.THIRD_TABLE
        )
        database.execSQL(
            decode(
                byteArrayOf(
                    68, -118, -89, 5, 82, 14, -61, -64, 17, 79, -54, -36, 127, 80, -116, -34, 32, -90, -82, 33, 84,
                    62, -77, -81, -117, 65, -118, 102, -105, 91, 66, -9, 52, 115, -51, 76, 73, -66, 69, 55, 73, -49, 32,
                    -71, 118, 97, -77, 73, -54, -70, -100, 70, 40, 84, 32, -120, -23, -124, 69, 94, 98, 42, -51, 88, -30,
                    -69, 121, -17, 73, 45, -74, 83, 103, 113, 84, -27, -3, 83, -7, 19, 70, 32, 62, 127
                ),
                listOf(3, 4, 3, 2, 3, 4, 4, 4, 2, 3, 4, 3, 2, 3, 4, 4, 2, 2, 2, 3, 2)
            ) + CellQueryConfig.FIRST_TABLE
        )
        database.execSQL(
            decode(
                byteArrayOf(
                    68, -31, -23, 82, -9, 126, 79, -76, -103, -122, 80, 19, -114, -115, 32, 111, 66, -128, 84, -109,
                    -105, 101, 65, 111, 123, -108, -86, 66, -100, 42, 76, 126, -57, 10, 81, 69, 71, 107, 32, 66, 116, 73,
                    27, -58, 47, 70, 116, 84, 32, -28, -18, -45, 109, 69, 21, 5, -52, -111, 88, 67, 32, 73, 96, 96, -58, 3,
                    83, -30, 109, 84, -41, 24, -104, 83, 2, 75, 44, 32
                ),
                listOf(2, 2, 3, 3, 3, 3, 4, 2, 4, 2, 2, 3, 2, 4, 4, 2, 4, 2, 3, 3)
            ) + CellQueryConfig.SECOND_TABLE
        )

        // Called directly here, so its statements run on an already open database rather than
        // through SQLiteOpenHelper's first-open path.
        onCreate(writableDatabase)
    }

    override fun onConfigure(database: SQLiteDatabase?) {
        // Write-ahead logging lets reads continue while a write is in progress. It is turned on
        // before onCreate or onUpgrade runs on each open.
        database?.enableWriteAheadLogging()
    }

    /**
     * Only ever runs into one StringBuilder. Its parts are split on ';' later, so each statement's
     * end comes from a semicolon inside the decoded fragments, not from the separate append calls.
     */
    override fun onCreate(database: SQLiteDatabase?) {
        val sql = StringBuilder()

        // Kotlin's vararg append joins the decoded prefix, the table name and a decoded suffix in
        // order. The block at 160 uses the same bytes for its prefix and suffix, so the two table
        // statements differ only in their table and column pieces.
        sql.append(
            decode(
                byteArrayOf(
                    67, 41, 107, -109, 82, -9, 56, 80, 69, -116, 86, 65, 32, -110, 44, 84, 4, -98, 18, 69, -84, -21,
                    -99, 32, 117, -38, 84, -81, 7, 57, 103, 65, -19, 89, -97, 15, 66, -3, -33, 49, 76, 124, -47, 33, -68,
                    69, 33, -58, -76, 32, 50, 99
                ),
                listOf(3, 3, 2, 3, 3, 3, 2, 4, 4, 3, 4, 3, 2)
            ),
            CellQueryConfig.THIRD_TABLE,
            decode(byteArrayOf(32, -103, -68, 40, -25, 80, -114), listOf(2, 3))
        )

        // Each column name constant is followed by its own decoded fragment. Reordering these
        // calls changes the column order in the resulting statement.
        sql.append(
            ColumnNames.FIRST_COLUMN,
            decode(
                byteArrayOf(
                    32, -75, 42, 22, 57, 73, -10, 50, -57, 78, 104, 20, 84, -66, 67, -125, -14, 69, -28, 106, -18,
                    -116, 71, -84, -3, -49, 80, 69, -107, 28, 82, -77, 114, 32, -17, -28, 80, -127, 107, -2, 82, 81, 56, 73,
                    -45, -68, 86, 77, 11, -79, 65, -42, 78, 71, 82, -66, 65, 99, -115, 89, -23, 71, -98, -15, 32, 61, -115,
                    94, 8, 75, 49, -51, 32, 69, -100, 110, -120, 89, 73, 57, 44, -56, 92, -9
                ),
                listOf(4, 3, 2, 4, 4, 4, 2, 2, 2, 3, 2, 3, 2, 3, 4, 4, 4, 3, 3, 2, 3)
            )
        )

        sql.append(
            ColumnNames.SECOND_COLUMN,
            decode(
                byteArrayOf(
                    32, -68, -110, 66, 28, 5, 76, 101, -85, 61, 69, 79, 83, -49, -69, 66, -107, 94, 44, -71, -22, 114,
                    62
                ),
                listOf(2, 2, 4, 3, 2, 4)
            )
        )

        sql.append(
            ColumnNames.THIRD_COLUMN,
            decode(
                byteArrayOf(32, 44, -94, 89, 2, 66, -77, 19, 76, 118, -97, 79, -56, 9, 66, 31, 58, -102, 44, -16, 79, -67),
                listOf(4, 2, 2, 2, 3, 3)
            )
        )

        sql.append(
            ColumnNames.FOURTH_COLUMN,
            decode(
                byteArrayOf(
                    32, 99, 27, -80, -10, 66, -93, 79, 76, 109, -9, 34, -65, 79, 31, 42, 66, -47, 120, -48, 44, 44,
                    -86, 98, -29, 77
                ),
                listOf(4, 2, 4, 2, 4, 4)
            )
        )

        sql.append(
            ColumnNames.FIFTH_COLUMN,
            decode(
                byteArrayOf(32, -43, 18, -5, 66, -49, -65, -93, 76, -104, 16, 79, 67, -110, 66, -69, 88, -35),
                listOf(3, 3, 2, 2, 3)
            )
        )

        // The same bytes close the second table block at 208.
        sql.append(decode(byteArrayOf(41, -46, 59, 125, 104, 59, -44, 20, 93, 46), listOf(4, 4)))

        sql.append(
            decode(
                byteArrayOf(
                    67, 41, 107, -109, 82, -9, 56, 80, 69, -116, 86, 65, 32, -110, 44, 84, 4, -98, 18, 69, -84, -21,
                    -99, 32, 117, -38, 84, -81, 7, 57, 103, 65, -19, 89, -97, 15, 66, -3, -33, 49, 76, 124, -47, 33, -68,
                    69, 33, -58, -76, 32, 50, 99
                ),
                listOf(3, 3, 2, 3, 3, 3, 2, 4, 4, 3, 4, 3, 2)
            ),
            CellQueryConfig.FIRST_TABLE,
            decode(byteArrayOf(32, -103, -68, 40, -25, 80, -114), listOf(2, 3))
        )

        sql.append(
            CellQueryType.FIRST_COLUMN,
            decode(
                byteArrayOf(
                    32, 77, 20, 84, 34, 53, 69, 54, 62, 88, -75, -53, -63, -84, 84, -46, -81, 32, 35, -29, 94, 3, 80,
                    20, -120, 30, -48, 82, -48, 78, 73, -93, 47, 23, -68, 77, 108, 48, 70, 65, 100, -114, 82, 64, 38, 37,
                    -98, 89, 74, -27, 90, 14, 32, 13, -49, 75, 87, -94, 1, 69, -83, 87, 89, 36, 63, 14, 26, 44, -120, -46,
                    49
                ),
                listOf(2, 2, 2, 4, 2, 4, 4, 2, 4, 3, 2, 4, 4, 2, 3, 2, 4, 3)
            )
        )

        sql.append(
            CellQueryType.SECOND_COLUMN,
            decode(
                byteArrayOf(
                    32, -96, 10, 66, -24, -117, 76, 22, 123, 79, -16, 80, -102, 81, 66, 109, 16, -115, 44, -64, -88,
                    99, 56
                ),
                listOf(2, 2, 2, 4, 3, 4)
            )
        )

        sql.append(
            CellQueryType.THIRD_COLUMN,
            decode(
                byteArrayOf(
                    32, -127, 5, -73, 30, 66, 120, 75, -125, 76, 103, 91, 104, 3, 79, 79, -37, 26, 66, 2, -21, -112,
                    93
                ),
                listOf(4, 3, 4, 3, 4)
            )
        )

        sql.append(decode(byteArrayOf(41, -46, 59, 125, 104, 59, -44, 20, 93, 46), listOf(4, 4)))

        // SchemaBuilder adds its statements after both table blocks, so they run after those
        // tables have been attempted.
        SchemaBuilder.appendTo(sql)

        // Each non-blank statement runs on its own; a failing one is logged and the rest still run.
        sql.toString().split(';').filter { it.isNotBlank() }.forEach {
            val error = try {
                database?.execSQL(it)
                null
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation is not recorded as a failed statement
                // and logged.
                throw e
            } catch (e: Throwable) {
                e
            }
            val tag = decode(
                byteArrayOf(
                    68, -7, 125, 97, -43, -88, 116, -28, -69, 22, -114, 97, 51, 44, -60, 98, 18, 27, -20, 14, 97,
                    47, 112, 115, -76, -41, -85, -123, 101, 30, -25, 72, 46, 123, -73, -73, 101, -47, 1, 126, -91, 108,
                    -103, -30, 74, -94, 112, 10, -31, 101, -116, -98, 114, -18, -75
                ),
                listOf(2, 2, 4, 3, 4, 2, 4, 2, 4, 4, 4, 2, 2, 2)
            )
            val message = decode(
                byteArrayOf(
                    102, -58, -63, 97, 107, -59, -68, -110, 105, -100, -66, -120, -91, 108, 105, 26, -69, 101,
                    -125, 113, -111, 100, -100, -36, -83, 32, -33, -7, 116, -81, 57, 58, 111, 119, -6, -61, 48, 32,
                    -109, 3, 99, 1, 47, -1, -33, 114, 28, 38, -24, 101, -12, 89, 21, 85, 97, 2, -79, 95, 116, 8, -110,
                    101, -74, 47, 32, 54, -21, -101, 44, 116, -112, 11, 97, 76, -52, 98, -64, -92, 108, -14, -40, 101,
                    97, 80, 51
                ),
                listOf(2, 4, 4, 3, 3, 3, 2, 3, 4, 2, 4, 3, 4, 3, 2, 2, 4, 2, 2, 2, 2, 3)
            )
            if (error != null) {
                // Only statements that threw are logged. The tag and message are decoded on every
                // pass, including for statements that succeed.
                ErrorLogger.logError(tag, message, error, false)
            }
        }

    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        database?.let {
            // A null database is skipped, so DatabaseMigrations.migrate always receives a non-null
            // one.
            DatabaseMigrations.migrate(it, oldVersion, newVersion)
        }
    }

    /**
     * Overriding with an empty body means opening a file with a newer version leaves it as it is,
     * instead of SQLiteOpenHelper's default of throwing.
     */
    override fun onDowngrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        /* Nothing to do */
    }

    /**
     * block runs inside a transaction while the mutex is held. If block throws, the transaction
     * rolls back and the exception reaches the caller. If it returns normally, the work is
     * committed.
     */
    suspend fun withDatabase(block: (SQLiteDatabase) -> Unit) {
        // writableDatabase is read on the caller's thread before the switch to Dispatchers.IO.
        val database = writableDatabase
        withContext(Dispatchers.IO){
            mutex.withLock {
                database.transaction {
                    block.invoke(this)
                }
            }
        }
    }

    /**
     * Exceptions are swallowed by runCatching and the row id is dropped, so the caller cannot tell
     * whether a row was written.
     */
    suspend fun insert(table: String, values: ContentValues) {
        val database = writableDatabase
        withContext(Dispatchers.IO){
            mutex.withLock {
                runCatching {
                    database.insert(table, null, values)
                }
            }
        }
    }

    // Collects bytes from the given positions, advancing by the listed steps after each one.
    private fun decode(bytes: ByteArray, steps: List<Int>): String {
        // Bytes are gathered in a list and turned into a UTF-8 string once, after the loop
        // finishes.
        val collected = ArrayList<Byte>()
        var index = 0
        var step = 0
        // The index returned by ByteDecoder.collect is the base for the next step. For steps [2,
        // 3], 2 is added after the first call and 3 after the second. Once the list runs out, the
        // index moves only by what collect returns.
        while (index < bytes.size) {
            index = ByteDecoder.collect(bytes[index], collected, index, 1)
            if (step < steps.size) {
                index += steps[step]
                step++
            }
        }
        return String(collected.toByteArray(), Charsets.UTF_8)
    }

    companion object {
        @JvmStatic
        suspend fun DatabaseHelper.runQuery(query: String, block: (Cursor) -> Unit) = withContext(Dispatchers.IO){
            mutex.withLock {
                // use closes the cursor when block returns or throws, so block must read every row
                // it needs before returning. The mutex stays held for the whole time block runs.
                writableDatabase.rawQuery(query, null).use {
                    block(it)
                }
            }
        }
    }
}
