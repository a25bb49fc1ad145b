package app.gl;

import android.opengl.GLES20;

/**
 * loads the vertex/fragment shader
 */

public class ShaderUtil {

    /**
     * OpenGL中加载顶点或片段着色器程序
     *
     * @param type       shader type
     * @param shaderCode shader code
     * @return 0-create shader fail or load shader fail
     */
    public static int compileShader(int type, String shaderCode) {
        // 根据type创建对应的顶点着色器/片元着色器
        final int shader = GLES20.glCreateShader(type);

        //返回的id==0则创建失败
        if (shader == 0) {
            // 0 is the only failure signal; nothing is logged here.
            return 0;
        }

        // 加载顶点着色器代码（这里就是前面获得的shaderCode）
        GLES20.glShaderSource(shader, shaderCode);

        // 编译
        GLES20.glCompileShader(shader);


        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // 若编译失败则删除此shader
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }

        //成功则返回shader的引用值
        return shader;
    }

    /**
     * 加载顶点着色器
     *
     * @param shaderCode shader code
     * @return 0-get shader obj fail
     */
    public static int compileVertexShader(String shaderCode) {
        return compileShader(GLES20.GL_VERTEX_SHADER, shaderCode);
    }

    /**
     * 加载片段着色器
     *
     * @param shaderCode shader code
     * @return 0-get shader obj fail
     */
    public static int compileFragmentShader(String shaderCode) {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shaderCode);
    }

    /**
     * 将顶点着色器和片段着色器链接到program
     *
     * @param vertexShaderId   顶点着色id
     * @param fragmentShaderId 片段着色id
     * @return 0-get program obj fail
     */
    public static int linkProgram(int vertexShaderId, int fragmentShaderId) {
        // 创建OpenGL程序，并返回program的引用
        final int programId = GLES20.glCreateProgram();

        //如果返回的program的id==0则创建失败
        if (programId != 0) {

            // 将顶点着色和片段着色加入到OpenGL程序
            GLES20.glAttachShader(programId, vertexShaderId);
            // Shader ids are attached without checking for 0. They are not detached or deleted
            // here, so the caller still owns them.
            GLES20.glAttachShader(programId, fragmentShaderId);

            // 进行连接
            GLES20.glLinkProgram(programId);

            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);

            // 若连接失败则显示日志并删除此次创建
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLLog.logError("Could not link program: ");
                // The info log is read before the program is deleted, because it is not available
                // afterwards.
                GLLog.logError(GLES20.glGetProgramInfoLog(programId));
                GLES20.glDeleteProgram(programId);
                return 0;
            }
        }
        //成功则返回program的引用值

        return programId;
    }


}
