/*
 * Holds two Endpoint values as a fixed pair, with value equality, a matching hash and a compact
 * text form that collapses equal endpoints.
 */
package unnamed;

public final class Pair {

    public final Endpoint first;

    public final Endpoint second;

    public Pair(Endpoint f, Endpoint s) {
       this.first = f;
       this.second = s;
    }

    @Override
    public final boolean equals(Object obj) {
       if(this != obj) {
          // Both endpoints are compared with equals, in order, so (a, b) and (b, a) are not equal
          // unless a equals b.
          if(obj != null && Pair.class == obj.getClass()) {
             Pair other = (Pair)obj;
             return this.first.equals(other.first) && this.second.equals(other.second);
          } else {
             return false;
          }
       } else {
          return true;
       }
    }

    @Override
    public final int hashCode() {
       // Combines the hashes as 31 * first + second, so swapped endpoints usually hash
       // differently.
       return this.first.hashCode() * 31 + this.second.hashCode();
    }

    @Override
    public final String toString() {
       StringBuilder sb = new StringBuilder("[");
       sb.append(this.first);
       // The second part is empty when both endpoints are equal, and otherwise a comma and space
       // followed by the second endpoint, ahead of the closing bracket.
       String second = this.first.equals(this.second)?"":", " + this.second;
       return TextJoiner.join(sb, second, "]");
    }
 }
