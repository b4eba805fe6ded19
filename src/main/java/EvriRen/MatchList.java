package EvriRen;

/**
 * Matches found at one position: count pairs of length and distance - 1, by growing length.
 */
final class MatchList {
  final int[] lengths;
  final int[] distances;
  int count = 0;

  MatchList(int countMax) {
    lengths = new int[countMax];
    // countMax bounds the matches that one position can hold.
    distances = new int[countMax];
  }
}
