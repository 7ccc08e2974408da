package app.rentatia;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

/**
 * Reads a table laid out with a signed offset to its vtable, whose first short is the vtable size;
 * field slots past that size read as 0.
 */
public class BufferTable {
    public int offset;
    public int vtableStart;
    public int tableSize;
    public ByteBuffer buffer;
    public Utf8 defaults = Utf8.getDefault();
	
	/**
	 * Use this as pseudo constructor.
	 */
    public void wrap(int offset, ByteBuffer buffer) {
        this.buffer = buffer;
        if (this.buffer != null) {
            this.offset = offset;
			
            // Go down the vector table.
            vtableStart = offset - this.buffer.getInt(offset);
			
            // Get the size of the table.
            tableSize = this.buffer.getShort(vtableStart);
        }
        else {
            // A null buffer leaves every position at 0; later getters would still dereference the
            // null buffer.
            this.offset = 0;
            vtableStart = 0;
            tableSize = 0;
        }
    }


    /**
     * move down the vector table
     */
    public int getVectorEnd(int ofs) {
        // The stored int is relative to its own position, and 4 more steps past that length
        // prefix.
        ofs += offset;

        return ofs + this.buffer.getInt(ofs) + 4;
    }

    /**
     * Go into a data table
     */
    public int getIndirectInt(int ofs) {
        ofs += this.offset;          // move to the object in a vector.
        // Follows the relative offset stored at the slot, then reads the first int of the target.
        int table = ofs + this.buffer.getInt(ofs);
        return this.buffer.getInt(table);
    }

    /**
     * Get structure in a vector.
     */
    public int indirect(int ofs) {
        // The offset is absolute here, unlike the other getters, which add this.offset first.
        return ofs + this.buffer.getInt(ofs);
    }

    public int getShortField(int field) {
        // A field index at or past tableSize is absent from the vtable and yields 0 instead of
        // reading beyond it.
        return field < this.tableSize ? ((int) this.buffer.getShort(this.vtableStart + field)) : 0;
    }
}
