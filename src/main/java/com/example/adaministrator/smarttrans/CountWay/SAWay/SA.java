/*
 * Searches for a short closed tour over cityNum points by simulated annealing. getlist turns
 * string coordinates into the upper-triangle Euclidean distances. addData loads such a list into
 * the distance matrix and creates the working arrays and random source, and it must run before
 * getOrderByCount or getOrderByTemperature. Each trial in solve swaps two tour positions and keeps
 * the best tour seen. A worse tour is accepted by the Metropolis rule while the temperature
 * shrinks by the factor a each round. The stop value, count or endTemperature, comes only from its
 * setter.
 */
package com.example.adaministrator.smarttrans.CountWay.SAWay;

import com.example.adaministrator.smarttrans.DAO.Latin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SA {

    public SA(int cn, int n, float t0, float a) {
        cityNum = cn;// 城市个数
        N = n;             // 表示在每个T温度下进行的搜索次数
        this.t0 = t0;         // 表示初始温度
        this.a = a;            // 表示冷却函数T0(a^t)的a的部分
    }

    // cityNum 是城市的个数
    private int cityNum;

    /**
     * Current tour as a permutation of indices 0..cityNum-1; GhhEvaluation holds its closed
     * length.
     */
    private int[] Ghh;

    private double tempEvaluation;

    /**
     * Candidate tour built by Linju from Ghh; tempEvaluation holds its length.
     */
    private int[] tempGhh;

    private double GhhEvaluation;


    // 用于存储最优的路径
    private int[] bestGh;

    // 用于存储该路径的评测
    private double bestEvaluation;

    //      int N，温度不变搜索步数：表示在每个T温度下进行的搜索次数

    private int N;
    //      int count，总的搜索次数

    private int count;
    //如果当死用按次数结束时，那么在N*count后终止，而在用温度结束时，则在温度小于温度终止值后结束

    private double endTemperature;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getEndTemperature() {
        return endTemperature;
    }

    public void setEndTemperature(double endTemperature) {
        this.endTemperature = endTemperature;
    }


    //      int bestT 获得解的时候的代数

    private int bestT;



    //      double t0，初始温度
    private float t0;
    //      float a, 冷却函数T0(a^t)的a的部分
    private float a ;

    //      double [][] distance  距离数组的定义

    private double[][] distance;

    private Random random;

    public int[] getBestGh() {
        return bestGh;
    }

    public double getBestEvaluation() {
        return bestEvaluation;
    }

    public SA() {
    }

    private List<Latin> getList() {
        List<Latin> list = new ArrayList<Latin>();

        return list;
    }

    public List getlist(
            List<MyLatin> points) throws IOException
       {
           List list = new ArrayList();


        double[][] distance2 = new double[cityNum][cityNum];
        double x[] = new double[cityNum];
        double y[] = new double[cityNum];
        // points needs at least cityNum entries with numeric strings; otherwise get or
        // Double.valueOf throws.
        for (int i = 0; i < cityNum; i++) {
            x[i] = Double.valueOf(points.get(i).getLongitude());
            y[i] = Double.valueOf(points.get(i).getLatitude());


        }
        int tmp_n = 0;//辅助用
        // Distances are appended row by row for j > i, so for 4 cities the order is 0-1, 0-2, 0-3,
        // 1-2, 1-3, 2-3, six values; addData depends on this order.
        for (int i = 0; i < cityNum - 1; i++) {
            distance2[i][i] = 0; // 对角线为0
            for (int j = i + 1; j < cityNum; j++) {
                double rij = Math.sqrt(((x[i] - x[j]) * (x[i] - x[j]) + (y[i] - y[j]) * (y[i] - y[j])));
                tmp_n++;
                System.out.println(tmp_n + "距离：" + i + "_" + j + "=" + rij);
                distance2[i][j] = rij;
                distance2[j][i] = distance2[i][j];
                list.add(rij);
                //每计算一个点的距离，就存入距离矩阵
            }
        }



        return list;
    }

    //根据距离列表构造距离矩阵并初始化求解所需数据
    public void addData(List list) throws IOException {

        // k walks the list in the order getlist wrote it; each element must be a Double, and there
        // must be cityNum(cityNum-1)/2 of them.
        int k =0;
        distance = new double[cityNum][cityNum];
        for (int i = 0; i < cityNum - 1; i++) {
            distance[i][i] = 0; // 对角线为0
            for (int j = i + 1; j < cityNum; j++) {
              double  rij = (double) list.get(k);
                distance[i][j] = rij;
                distance[j][i] = distance[i][j];
                k++;
            }
        }
        distance[cityNum-1][cityNum-1]=0;

        Ghh = new int[cityNum];
        bestGh = new int[cityNum];
        bestEvaluation = Double.MAX_VALUE;

        tempGhh = new int[cityNum];
        tempEvaluation = Double.MAX_VALUE;

        bestT = 0;
        random = new Random(System.currentTimeMillis());

        System.out.println(cityNum + "," + N + "," + count + "," + a + "," + t0);
    }

    /**
     * 随机产生初始群体Gh，以cn为城市个数，随机生成一个群体。
     */
    void initGroup() {
        // 第一个个体（结点）完全随机产生

        Ghh[0] = (random.nextInt(65535)) % cityNum;
        // A drawn index that is already used is redrawn for the same position, so i advances only
        // on a new index and the result is a permutation.
        for (int i = 1; i < cityNum; ) {
            // 产生其他的个体
            Ghh[i] = (random.nextInt(65535)) % cityNum;

            int j = 0;
            while (j < i) { // 判断是否产生了相同的结点
                if (Ghh[i] == Ghh[j]) {
                    break;
                } else {
                    j += 1;
                }
            }

            // 没有重复时才进入下一个位置
            if (j == i) {
                i += 1;
            }
        }
    }

    /**
     * @param Gha    路径数组
     * @param Ghb コピ－路径数组
     */
    public void copyGh(int[] Gha, int[] Ghb) {


        for (int i = 0; i < cityNum; i++) {
            Ghb[i] = Gha[i];
        }

    }

    /**
     * @param s 路径数组
     * @return 路径的评测值
     */

    public double evaluate(int[] s) {
        double len = 0;
        int i;
        // Sums consecutive legs, then the edge from the last city back to the first; for tour
        // [0,2,1] this is d[0][2] + d[2][1] + d[1][0].
        for (i = 1; i < cityNum; i++) {

            len = len + distance[s[i - 1]][s[i]];

        }
        len = len + distance[s[cityNum - 1]][s[0]];
        return len;
    }

    public void Linju(int[] Gh, int[] tempGh) {
        for (int i = 0; i < cityNum; i++) {
            tempGh[i] = Gh[i];

        }
        int ran1 = (random.nextInt(65535)) % cityNum;
        int ran2 = (random.nextInt(65535)) % cityNum;
        // Redraws until the two positions differ, so every call changes the tour; with a single
        // city this loop never ends.
        while (ran1 == ran2) {
            ran2 = (random.nextInt(65535)) % cityNum;
        }
        int temp = tempGh[ran1];
        tempGh[ran1] = tempGh[ran2];
        tempGh[ran2] = temp;
    }


    //指定按温度结束
    public int[] getOrderByTemperature(){
        return solve(1);
    }

    //指定按次数结束
    public int[] getOrderByCount(){
        return solve(0);
    }

    private int[] solve(int solveType){
        // 模型化退火算法求解TSP问题


        initGroup();     // 初始化

        // bestGh and bestEvaluation restart from the new random tour, overwriting any earlier
        // solve's result.
        copyGh(Ghh, bestGh);     // copy新的function

        bestEvaluation = evaluate(Ghh);       // 得到计算此函数的规定好的值
        GhhEvaluation = bestEvaluation;
        // 冷却表
        float t = t0;

        // Type 0 runs count rounds; any other value runs while t stays above endTemperature, which
        // needs a below 1 to end; t0 = 100 and a = 0.9 give 90, 81 and so on.
        for (int k = 0; (solveType == 0 ? k < count : t > endTemperature);k++) {
            // N表示在每个T温度下进行的搜索次数
            int n = 0;
            while (n < N) {
                // 产生邻近算法，交换两点，对任意给定的Gh群体进行线路的改变，改变后给temp

                Linju(Ghh, tempGhh);
                tempEvaluation = evaluate(tempGhh);

                // The best tour is kept apart from the current one, so a later uphill move cannot
                // lose it; bestT records its round k.
                if (tempEvaluation < bestEvaluation) {
                    copyGh(tempGhh,bestGh );
                    bestT = k;
                    bestEvaluation = tempEvaluation;
                }

                // 按Metropolis准则决定是否接受新路径
                float r = random.nextFloat();
                // Worse candidates pass with probability exp(-increase/t): with current 100,
                // candidate 110 and t = 10 this is about 0.37, so the candidate is accepted when r
                // is below that.
                if (tempEvaluation < GhhEvaluation || Math.exp((GhhEvaluation - tempEvaluation) / t) > r) {
                    copyGh(tempGhh, Ghh);
                    GhhEvaluation = tempEvaluation;
                }

                n += 1;
            }

            // 降低温度
            t  = t * a;
              }

        System.out.println("最佳长度出现代数：");
        System.out.println(bestT);
        System.out.println("最佳长度");
        System.out.println(bestEvaluation);
        System.out.println("最佳路径：");
        for (int i = 0; i < cityNum; i++)
            System.out.print(bestGh[i] + ",");

        // Returns the bestGh field itself, so a later solve refills this same array.
        return bestGh;
    }


}
