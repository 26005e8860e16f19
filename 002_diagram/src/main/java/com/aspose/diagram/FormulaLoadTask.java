/*
 * Reads tokens from the task context's reader and, for each matching token, builds a data request,
 * runs it through an executor, then stores the owner's processed result on that request.
 */
package com.aspose.diagram;

class FormulaLoadTask extends LoadTask {

    private DocumentContext owner;

    public FormulaLoadTask(DocumentContext owner, TaskContext taskContext) {
        super(owner.getSource(), taskContext);
        this.owner = owner;
    }

    @Override
    protected void readLoop() throws Exception {
        TokenReader tokenReader = new TokenReader();

        tokenReader.setDelimiter("");

        while (ReaderChecks.hasNextToken(tokenReader, getTaskContext().getReader())) {
            if ("".equals(tokenReader.getToken())) {
                loadGroup();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().registerMethods("", new MethodRef[] {new MethodRef(this, "LoadGs")});
    }

    public void loadGroup() throws Exception {
        DataRequest request = new DataRequest(this.getTaskContext());

        RequestExecutor executor = new RequestExecutor(request, this.getExecutorContext());

        executor.execute();

        // Runs after execute returns, so the owner processes the request as the executor left it.
        request.setResult(owner.process(request));
    }
}
