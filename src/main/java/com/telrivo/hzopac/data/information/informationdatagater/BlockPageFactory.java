/*
 * Chooses a random page pattern that groups numbered tags into rows of one or two, and answers
 * layout and position questions about it. getTags picks the pattern, and getLayout,
 * getPosistionById and getRow each take that pattern back as input, so callers should pass the
 * same array to all three.
 */
package com.telrivo.hzopac.data.information.informationdatagater;

import com.telrivo.hzopac.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BlockPageFactory {
    public static final int WidthScale[] = {10,10,10,10,10,10};
    public static final int HeightScale[] = {10,10,10,10,10,10};
    private static int[] fullrow = {R.layout.fullitem_layout,R.layout.imageitem_layout,R.layout.outlineitem_layout,R.layout.imageitem_layout};
    private static int[] halfrow = {R.layout.halfitem_layout,R.layout.fullitem_layout};
    private static final Random random = new Random();
    private static int[][][] pageTags = {
                            {{1,2},{3},{4,5},{6}},
                            {{1},{2,3},{4,5},{6}},
                            {{1},{2,3},{4},{5,6}}
    };
    /**
     * The count argument is not read.
     */
    public static  int[][] getTags(int count) {
        return  pageTags[random.nextInt(pageTags.length)];
    }
    public static Map<Integer,Integer> getLayout(int[][] tags) {
        Map<Integer,Integer> ret = new HashMap<Integer, Integer>();
        for (int i = 0;i < tags.length;i++) {
            int[] row = tags[i];
            for (int j = 0; j < row.length; j++) {
                // Each tag draws its own layout, so tags that share a row can get different ones.
                ret.put(row[j], getlayoutRes(row.length));
            }
        }
        return ret;
    }
    /**
     * Gives the tag's flat index in row order, so tag 3 in the first pattern gives 2, and -1 if
     * the tag is absent.
     */
    public static int getPosistionById(int[][] ids,int id) {
        int i = 0;
        for (int[] row : ids) {
            for (int j = 0; j < row.length;j++) {
                int tag = row[j];
                if (id == tag) {
                    return i;
                }
                i++;
            }
        }
        return  -1;
    }
    /**
     * Tag 5 in the first pattern gives {2,1}.
     */
    public static int[] getRow(int[][] tags, int Tag) {
        for (int i = 0; i < tags.length;i++) {
                int[] rows = tags[i];
            for (int j = 0; j < rows.length;j++) {
                if (Tag == rows[j])
                    return  new int[]{i,j};
            }
        }
        return new int[]{-1,-1};
    }
    /**
     * Size 1 picks from fullrow, size 2 picks from halfrow, and any other size returns 0.
     */
    private static int getlayoutRes(int rowSize) {
        int res = 0;
        switch (rowSize) {
            case 1:
                res = fullrow[random.nextInt(fullrow.length)];
                break;
            case 2:
                res = halfrow[random.nextInt(halfrow.length)];
            default:break;
        }
        return res;
    }
}
