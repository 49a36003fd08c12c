/*
 * Solves a travelling-salesman instance with an A*-style search. main reads a city count and a
 * distance matrix from standard input, starts from a root node for city 1, and extendCity keeps
 * expanding the cheapest open node until a closing node back to city 1 is chosen. pathcity is
 * shared state that marks with zero the cities on the path of the node being expanded. openList
 * keeps every generated node across iterations. The route, each leg's distance and their sum are
 * written to a fixed file path.
 */
package com.example.adaministrator.smarttrans.CountWay.AWay;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Scanner;
import java.util.Vector;

public class TspA {
    private double [] [] pathLen = null;
    private int n = 0;
    /**
     * Indexed by city number minus one, plus a sentinel slot at index n; zero means that city is
     * on the current node's path, otherwise the slot holds the city number.
     */
    private int [] pathcity = null;
    private Vector  openList =null;

    // 从标准输入读入城市个数和距离矩阵
    public void inputArray(){
        Scanner in = new Scanner(System.in);
        n = in.nextInt();
        pathLen = new double[n][n];
        for(int i=0;i<n;i++){
            for(int j=0;j<n;j++){
                pathLen[i][j] = in.nextDouble();
            }
        }
    }

    /*estimateFunction 启发式代价函数,传进来的是当前城市结点号及当前深度，
    * 返回h(n)为n的下限估计值，现用的是路径上的
    * 最小值和未经过城市个数的乘积为当前结点h(n)
    * */

    public double getHvalue(int huan, int deep){
        // -1 marks that no minimum has been found yet; if no column qualifies, the returned bound
        // is negative.
        double hvalue =-1.0;

        int i,j =0;
        for( i=0;i<n;i++){
            for( j=0;j<n;j++){
                if(pathLen[j][i]!=0){
                    // Within a column, the first nonzero entry of a city already on the path ends
                    // that column, so only cities off the path feed the minimum.
                    if (pathcity[i] == 0){
                        break;
                    }
                    if (hvalue == -1.0){
                        hvalue =pathLen[j][i];
                    }else if (hvalue>pathLen[j][i]){
                        hvalue = pathLen[j][i];
                    }
                }
            }
        }
        // 使用最小值乘以未经过的城市数
        return hvalue*(n-deep);
    }

    public City extendCity(City firstc){
        City nextc = firstc;
        //设置最佳状态城市的ｆ函数较小的前驱
        int i,num;
        City  acity =null, acity1 = null;
        while(true){
            // Counts zeros in pathcity, sentinel included: below n the path is partial, exactly n
            // means every city is on it, and above n means the closing node was picked.
            num = 0;
            for(i=0;i<=n ;++i){
                if(pathcity[i]==0){
                    ++num;
                }
            }
            if(num >n)
                return nextc;
            if(num<n){
                double hvalue = getHvalue(nextc.num-1,nextc.deep+1);
                for(i=0;i<n;++i){
                    if(i!=nextc.num-1 && pathcity[i]!= 0 && pathLen[nextc.num-1][i]!=0){//在未经过且可以到达的城市中选择
                        City tempc = new City();
                        tempc.deep = nextc.deep+1;
                        tempc.num = i+1;
                        tempc.gvalue = nextc.gvalue+pathLen[nextc.num-1][i];
                        tempc.fvalue = tempc.gvalue + hvalue;
                        tempc.father = nextc;
                        openList.add(tempc);
                    }
                }
            }
            // With n zeros, only the closing edge back to city 1 (column 0) is left, if there is one;
            // f equals g since nothing remains to estimate.
            if(num ==n && pathLen[nextc.num -1 ][0]!=0){
                City tempc = new City();
                tempc.deep = nextc.deep+1;
                // pathcity[n] still holds n+1 here, so the closing node gets city number n+1, and
                // zeroing its slot later pushes the zero count above n.
                tempc.num = pathcity[num];
                tempc.gvalue =nextc.gvalue+pathLen[nextc.num -1 ][0];
                tempc.fvalue = tempc.gvalue;
                tempc.father = nextc;
                openList.add(tempc);
            }
            // Takes the lowest f among all open nodes, including nodes from earlier iterations; on
            // ties the node added earliest wins.
            int  opensize = openList.size();
            int  minf =0;
            acity =(City)openList.get(0);
            double f =acity.fvalue;
            for(i =1;i<opensize;++i){
                acity1 = (City)openList.get(i);
                if(f>acity1.fvalue){
                    f = acity1.fvalue;
                    minf = i;
                }
            }
            //下面三条语句主要是为了更新pathcity数组，给新的接点的后继城市数组是个判别依据
            for(acity1 = nextc ;acity1!=null;acity1=acity1.father){
                pathcity[acity1.num-1]=acity1.num;
            }
            nextc= (City)openList.get(minf);
            openList.remove(minf);
            for(acity1=nextc;acity1!=null;acity1=acity1.father){
                pathcity[acity1.num-1] = 0;
            }
        }

    }

    public void findBestways(City firstc){
        City  lastc = extendCity(firstc);
        printCityway(lastc);
    }

    public void initOpenList(){
        inputArray();
        openList = new Vector(n);
        pathcity = new int[n+1];
        int i;
        City  onec;
        for( i=0;i<(n+1);i++){
            pathcity[i] = i+1;
        }
        onec = new City();
        // Marks city 1 as on the root's path; the root keeps its default city number 1 and depth
        // 0.
        pathcity[0] = 0;
        findBestways(onec);
    }

    public void printCityway(City city){
        openList.removeAllElements();
        // Starts from the father and so leaves out the closing node numbered n+1; the trailing "1"
        // written below stands in its place.
        City father = city.father;
        while(father!=null){
            openList.add(father);
            father = father.father;
        }

        int [] value = new int[n+1];
        int i =0;

        City  acity =null;
        try{
            File f=new File("C:/旅行商A.txt");
            FileWriter fw = new FileWriter(f);
            PrintWriter outf = new PrintWriter(fw);

            for(i=openList.size()-1;i>=0;--i){
                acity =(City)openList.get(i);
                outf.write(acity.num+" --> ");
                // The list runs from the deepest father down to the root, so reading it backwards
                // fills value from index 0 with city 1 first; for n = 3 the root at list index 2
                // lands in value[0].
                value[n-1-i] = acity.num;
            }
            outf.write("1");
            outf.println();
            value[n] =1;
            outf.write("最佳路径上每两个城市间的距离为：");
            outf.println();
            double  sumf = 0.0;
            for(i=0;i<n;i++){
                //取第一个加一，他的下标就是数组下标号，他到其他顶点的距离表示的是取出的顶点减一的行，列是将第一个顶点的取出加一和后一个顶点的取出加一的交叉下的数值
                outf.write(value[i]+" --> "+value[i+1]+" : "+pathLen[value[i]-1][value[i+1]-1]);
                outf.println();
                sumf +=pathLen[value[i]-1][value[i+1]-1];
            }
            outf.write("最短距离为："+sumf);
            outf.println();
            outf.close();
            fw.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void main(String [] args){
        TspA a = new TspA();
        a.initOpenList();
    }

}
