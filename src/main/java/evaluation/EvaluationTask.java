package evaluation;

/**
 * 评测任务
 */
public interface EvaluationTask {

    /**
     * 执行任务
     *
     * @return 0无需提交 1提交成功 2提交失败
     */
    int run();
}
