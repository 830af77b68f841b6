/*
 * Round-trips a small Externalizable through ExternalizableTools. externalize turns an object into
 * bytes, and deexternalize rebuilds one from those bytes using the supplied constructor. Thing
 * writes and reads its three fields in the same order. Both a populated instance and an all-null
 * instance must come back equal field for field.
 */
package com.zalvono.io;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.time.DayOfWeek;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ExternalizableToolsTest {
  @Test
  void externalizeAndReadBack() {
    // The all-null instance checks that the string, integer and enum helpers each carry an absent
    // value through the bytes instead of failing.
    for (Thing thing : new Thing[]{new Thing("name", 42, DayOfWeek.FRIDAY), new Thing(null, null, null)}) {
      Thing back = ExternalizableTools.deexternalize(ExternalizableTools.externalize(thing), Thing::new);
      assertArrayEquals(new Object[]{thing.name, thing.number, thing.day}, new Object[]{back.name, back.number, back.day});
    }

    // Null objects, null arrays and empty byte arrays all give null rather than throwing.
    assertNull(ExternalizableTools.externalize(null));
    assertNull(ExternalizableTools.deexternalize(null, Thing::new));
    assertNull(ExternalizableTools.deexternalize(new byte[0], Thing::new));
  }

  public static class Thing implements Externalizable {
    String name;

    Integer number;

    DayOfWeek day;

    /**
     * Externalizable classes need a public no-argument constructor, and Thing::new in the test
     * refers to this one.
     */
    public Thing() {
    }

    Thing(String name, Integer number, DayOfWeek day) {
      this.name = name;
      this.number = number;
      this.day = day;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
      ExternalizableTools.writeString(out, name);
      ExternalizableTools.writeInteger(out, number);
      ExternalizableTools.writeEnum(out, day);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
      name = ExternalizableTools.readString(in);
      number = ExternalizableTools.readInteger(in);
      day = ExternalizableTools.readEnum(in, DayOfWeek.values());
    }
  }
}
