/*
 * Frames messages as a 12-byte head followed by the body. The head holds a 16-bit magic, a 16-bit
 * body length, a 32-bit opcode and a 32-bit param. serialize always writes MAGIC_NUMBER_D.
 * deserialize accepts either magic, consumes one frame only when it is complete, and uncompresses
 * bodies tagged with MAGIC_NUMBER_C.
 */
package com.belmevo.framework.network;

import com.belmevo.framework.util.ByteArray;

public class Packet {

    private ByteArray mBody;
    private int mOpcode;
    private int mParam;
    private static int MAGIC_NUMBER_C = 0x5343;
    private static int MAGIC_NUMBER_D = 0x5344;
    private static int SIZE_BYTES_HEAD = 12;
    public Packet(int opcode, int param) {
        mOpcode = opcode;
        mParam = param;
        mBody = new ByteArray();
    }

    public static Packet BuildPacketFromByteArray(ByteArray bArray) throws Exception {
        Packet _pack = new Packet(0, 0);
        if (_pack.deserialize(bArray)) {
            return _pack;
        } else {
            return null;
        }
    }

    public boolean deserialize(ByteArray data) throws Exception {
        if (data.bytesAvailable() < SIZE_BYTES_HEAD) // the min size of head
        {
            return false;
        }
        long old_pos = data.position();
        int magic = data.readShort();
        if (magic != MAGIC_NUMBER_C && magic != MAGIC_NUMBER_D) {
            // Rewinding leaves the read position where it was, so a failed attempt consumes
            // nothing.
            data.position(old_pos);
            return false; // may receive garbage
        }
        // The mask makes lengths up to 65535 read as positive. The 4 head bytes already consumed
        // are subtracted, so a 20-byte body needs 8 + 20 = 28 bytes still available.
        int bodyLength = data.readShort() & 0xFFFF;
        // the remaining head (opcode and param) plus the body must be available
        if (data.bytesAvailable() < SIZE_BYTES_HEAD + bodyLength - 4) {
            data.position(old_pos);
            return false;
        }

        mOpcode = data.readInt();
        mParam = data.readInt();
        if (bodyLength > 0) {
            mBody.writeBytes(data.readBytes(bodyLength));
            mBody.position(0);
        }
        if (magic == MAGIC_NUMBER_C) {
            mBody.uncompress();
        }
        return true;
    }

    public ByteArray getBody() {
        return mBody;
    }

    public int getOpcode() {
        return mOpcode;
    }

    public int getParam() {
        return mParam;
    }

    public ByteArray serialize() {
        ByteArray data = new ByteArray();
        data.writeShort((short) MAGIC_NUMBER_D);
        int length = (int) mBody.length();
        // Only the low 16 bits of the body length fit in the head.
        data.writeShort((short) length);
        data.writeInt(mOpcode);
        data.writeInt(mParam);
        data.writeBytes(mBody.get());
        return data;
    }

    public void setOpcode(int opcode) {
        mOpcode = opcode;
    }

    public void setParam(int param) {
        mParam = param;
    }
}
