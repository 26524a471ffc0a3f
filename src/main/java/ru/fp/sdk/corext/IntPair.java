package ru.fp.sdk.corext;

import java.util.UUID;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combine, e.g. (1, 2) gives 1*31 + 2 = 33. It matches equals,
        // which compares both fields.
        return (Integer.hashCode(this.first) * 31) + Integer.hashCode(this.second);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntPair)) {
            return false;
        }
        IntPair other = (IntPair) obj;
        if (this.first != other.first) {
            return false;
        }
        if (this.second != other.second) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }
}
