package com.mp3.converter.audioeditor.dynamicgrid;

import android.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Stack;

class PairStack  {
        private List<Pair<Integer, Integer>> pairs = new Stack<Pair<Integer, Integer>>();
        public List<Pair<Integer, Integer>> getPairs() {
            Collections.reverse(pairs);
            return pairs;
        }
        public void addPair(int i, int j) {
            pairs.add(new Pair<Integer, Integer>(i, j));
        }
    }
